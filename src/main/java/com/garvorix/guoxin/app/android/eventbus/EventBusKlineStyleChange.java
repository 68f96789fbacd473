package com.garvorix.guoxin.app.android.eventbus;

/**
 * K线设置的改变，通知图表改变
 */
public class EventBusKlineStyleChange {
}
