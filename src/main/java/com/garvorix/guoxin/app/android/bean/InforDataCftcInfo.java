/*
 * One CFTC position record: name, net long and net short counts, and timestamps.
 */
package com.garvorix.guoxin.app.android.bean;

public class InforDataCftcInfo {

    public int id;
    public String cftc_name;
    public int net_long;
    public String updated_at;
    public String publish_time;
    public int net_short;
    public String created_at;

}
