package com.garvorix.guoxin.app.android.bean;

/**
 * One economic calendar event; every field except type is a String, so importance and the prices
 * need parsing before numeric use.
 */
public class HqCalendar {

    /**
     * {
     * "res": "",
     * "stime": "2016-08-09 16:40",
     * "event_time": "",
     * "title": "意大利央行公布利率决议",
     * "event_desc": "",
     * "area": "意大利",
     * "importance": "8",
     * "surver_price": "",
     * "previous_price": "0.00%",
     * "actual_price": "",
     * "affect": "",
     * "country": "IT",
     * "country_cn": "",
     * "type": 2
     * }
     */

    public String res;
    public String stime;
    public String event_time;
    public String title;
    public String event_desc;
    public String area;
    public String importance;
    public String surver_price;
    public String previous_price;
    public String actual_price;
    public String affect;
    public String country;
    public String country_cn;
    public String idx_relevance;
    public int type;
}
