/*
 * Lists two phone regions, each with a display prefix, a dialing code, a location code and a
 * length value.
 */
package com.garvorix.guoxin.app.android.configs;

public enum AreaCode {
    CHINA("+86","86","CN",11),HONG_KONG("+852","852","HK",8);
    private final String areaCode;
    private final String location;
    private final int length;
    private final String showText;

    public final String getAreaCode() {
        return areaCode;
    }

    public final int getLength() {
        return length;
    }

    public final String getLocation() {
        return location;
    }

    public final String getShowText() {
        return showText;
    }

    /**
     * The parameter order differs from the field order: the first argument is the display text.
     * Example: CHINA gets showText "+86", areaCode "86", location "CN" and length 11.
     */
    AreaCode(String showText, String areaCode, String location, int length) {
        this.showText = showText;
        this.areaCode = areaCode;
        this.location = location;
        this.length = length;
    }
}
