/*
 * Subclasses the JPush message receiver without overriding anything, so it inherits all of that
 * receiver's handling.
 */
package com.garvorix.guoxin.app.android.service;

public final class JPushMessageReceiver extends cn.jpush.android.service.JPushMessageReceiver {
}
