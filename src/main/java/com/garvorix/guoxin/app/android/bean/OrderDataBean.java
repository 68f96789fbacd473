/*
 * Serializable order record used both for pending orders and for rows built from a Statistics
 * object. The Statistics constructor fills each order field from a differently named statistic, so
 * reading one field in isolation needs the mapping below.
 */
package com.garvorix.guoxin.app.android.bean;

import java.io.Serializable;

import app.model.Statistics;

public class OrderDataBean implements Serializable {

    public String orderType;// 挂单类型
    public String symbol;
    public double openPrice;
    public double swaps;//仓息
    public long closeTime;
    public double sl;
    public double commission;//手续费
    public long openTime;
    public double profit;
    public int ticket;
    public int volume;
    public double closePrice;
    public int cmd;
    public double tp;
    public String comment;
    public double totalLots;

    //待挂单使用
    public OrderDataBean(String orderType, String symbol, double openPrice, double sl, long openTime, int ticket, int volume, int cmd, double tp) {
        this.orderType = orderType;
        this.symbol = symbol;
        this.openPrice = openPrice;
        this.sl = sl;
        this.openTime = openTime;
        this.ticket = ticket;
        this.volume = volume;
        this.cmd = cmd;
        this.tp = tp;
    }

    /**
     * Copies fields one to one: label→symbol, mean→openPrice, variance→swaps, count→closeTime,
     * minimum→sl, maximum→commission, total→openTime, deviation→profit, tally→ticket,
     * width→volume, median→closePrice, bins→cmd, skew→tp, unit→comment, ratio→totalLots; orderType
     * stays null.
     */
    public OrderDataBean(Statistics data) {
        symbol = data.label;
        openPrice = data.mean;
        swaps = data.variance;
        closeTime = data.count;

        sl = data.minimum;
        commission = data.maximum;

        openTime = data.total;
        profit = data.deviation;
        ticket = data.tally;
        volume = data.width;

        closePrice = data.median;

        cmd = data.bins;
        tp = data.skew;
        comment = data.unit;
        totalLots = data.ratio;
    }
}
