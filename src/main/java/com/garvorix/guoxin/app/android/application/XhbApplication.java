/*
 * Application subclass that hands the Koin module built by AppComponents.create() to its base
 * class through getAppModule().
 */
package com.garvorix.guoxin.app.android.application;

import org.koin.core.module.Module;
import app.di.AppComponents;

public class XhbApplication extends BaseApplication {
    public XhbApplication() {
    }

    @Override
    public Module getAppModule() {
        return AppComponents.create();
    }
}
