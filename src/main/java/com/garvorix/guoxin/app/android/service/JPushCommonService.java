/*
 * Subclasses the JPush common service without adding any behavior of its own.
 */
package com.garvorix.guoxin.app.android.service;

import cn.jpush.android.service.JCommonService;

public final class JPushCommonService extends JCommonService {
}
