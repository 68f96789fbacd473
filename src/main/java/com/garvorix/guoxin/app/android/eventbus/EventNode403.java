package com.garvorix.guoxin.app.android.eventbus;

/**
 * 节点在403后的重试继续
 */
public class EventNode403 {
}
