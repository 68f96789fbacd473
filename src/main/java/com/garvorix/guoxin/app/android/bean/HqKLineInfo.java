/*
 * One candlestick: its time with open, high, low and close prices.
 */
package com.garvorix.guoxin.app.android.bean;

public class HqKLineInfo {

    public long time;
    public float open;
    public float high;
    public float low;
    public float close;
}
