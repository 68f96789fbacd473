/*
 * Persists the version code chosen to be ignored in the "otherConfig" SpUtils store. The getter
 * re-reads the store on every call, and the setter writes both the static copy and the store.
 */
package com.garvorix.guoxin.app.android.configs;

import prefs.SpUtils;

public final class OtherConfig {

    public static final OtherConfig INSTANCE = new OtherConfig();
    private static final SpUtils spUtil = SpUtils.getInstance("otherConfig");
    private static int ignoreVersionCode;
    public static final int $stable = 8;

    private OtherConfig() {

    }

    public final int getIgnoreVersionCode() {
        return ignoreVersionCode = spUtil.getInt("ignoreVersionCode");
    }

    public final void setIgnoreVersionCode(int versionCode) {
        ignoreVersionCode = versionCode;
        spUtil.putInt("ignoreVersionCode", versionCode);
    }
}
