package com.garvorix.guoxin.app.android.eventbus;

/**
 * ActivityDeposit销毁
 */
public final class EventDeposit {
}
