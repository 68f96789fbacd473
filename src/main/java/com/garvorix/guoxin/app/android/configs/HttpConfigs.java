/*
 * Exposes request constants on top of ApiPaths: a page number of 20, the Android platform and
 * system strings, and DEBUG fixed to false. VERSION is taken once from the app configuration's
 * version code.
 */
package com.garvorix.guoxin.app.android.configs;

import api.ApiPaths;

public final class HttpConfigs extends ApiPaths {

    public static final HttpConfigs INSTANCE = new HttpConfigs();

    private static final boolean DEBUG;
    public static final int PAGE_NUMBER = 20;
    public static final String PLATFORM_ANDROID = "android";
    public static final String SYSTEM = "android";
    public static final int VERSION;
    public static final int $stable = 0;

    static {
        DEBUG = false;
        // Read once during class initialisation, so later changes to the app configuration do not
        // update VERSION.
        VERSION = new AppConfigWrapper().getAppConfig().getVersionCode();
    }

    private HttpConfigs() {

    }

    public final boolean getDEBUG() {
        return DEBUG;
    }
}
