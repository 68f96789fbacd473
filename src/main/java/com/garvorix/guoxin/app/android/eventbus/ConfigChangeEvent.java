/*
 * Empty marker event with no fields; its type alone is the message.
 */
package com.garvorix.guoxin.app.android.eventbus;

public class ConfigChangeEvent {//设置中涨跌颜色改变时，刷新各显示界面
}
