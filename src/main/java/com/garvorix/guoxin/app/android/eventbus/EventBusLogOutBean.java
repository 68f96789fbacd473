/*
 * Empty marker event; subscribers react to its type alone.
 */
package com.garvorix.guoxin.app.android.eventbus;

public class EventBusLogOutBean {//登出
}
