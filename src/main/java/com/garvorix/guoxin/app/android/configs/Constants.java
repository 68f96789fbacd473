/*
 * Shared fixed values: a page size of 21, the platform code "2" and two category ids kept as
 * strings.
 */
package com.garvorix.guoxin.app.android.configs;

public class Constants {
    public final static int pageSize = 21;
    public static final String PLATFORM = "2";
    public static final String ANNOUNCEMENT_CATID = "2";
    public static final String INFO_TC_CATID = "152";
}
