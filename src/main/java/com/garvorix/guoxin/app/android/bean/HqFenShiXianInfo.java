/*
 * Intraday time-line data: previous close, duration and open time, plus one entry per point
 * carrying its time, current price, average price and volume.
 */
package com.garvorix.guoxin.app.android.bean;

import java.util.ArrayList;

public class HqFenShiXianInfo {
    public String lastclose;
    public String duration;
    public long openTime;
    public ArrayList<TimeLineItemListBean> timeLineItemList;

    public static class TimeLineItemListBean {

        public long time;
        public float current;
        public int avgPrice;
        public int volume;

    }
}
