package com.garvorix.guoxin.app.android.eventbus;

/**
 * 用来刷新列表
 */
public class EventBusHqChange {
}
