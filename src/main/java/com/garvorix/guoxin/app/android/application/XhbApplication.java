package com.garvorix.guoxin.app.android.application;

import component.AppComponent;
import app.di.AppComponents;

public final class XhbApplication extends BaseApplication {
    public XhbApplication() {
    }

    /**
     * Supplies the dependency component that BaseApplication asks for, built through
     * AppComponents.create().
     */
    @Override
    public AppComponent getAppModule() {
        return AppComponents.create();
    }
}
