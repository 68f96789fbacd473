/*
 * Field-less event with an explicit no-argument constructor; only its type matters.
 */
package com.garvorix.guoxin.app.android.eventbus;

/**
 * 通知刷新持仓列表
 */
public class RefreshPositionEvent {//刷新持仓页面
    public RefreshPositionEvent() {
    }
}
