/*
 * Raw funds or trade record from a query result, one field per response key. All values are kept
 * as strings except payAmount, withdrawAmount, depositAmount and donationAmount, which are
 * doubles; callers must parse prices, volumes, times and ticket numbers themselves before doing
 * arithmetic.
 */
package com.garvorix.guoxin.app.android.bean;

public class QueryFund {
    public String id;
    public String symbol;
    public double payAmount;
    public String login;
    public String closeTime;
    public String cmd;
    public String timestamp;
    public String ticket;
    public String digits;
    public String finishTime;
    public String volume;
    public String openPrice;
    public String convRate2;
    public String comment;
    public String tp;
    public String reason;
    public String internalId;
    public String magic;
    public String openTime;
    public String profit;
    public double withdrawAmount;
    public String expiration;
    public String gwOpenPrice;
    public String modifyTime;
    public String taxes;
    public String gwClosePrice;
    public String marginRate;
    public String commissionAgent;
    public String swaps;
    public String convRate1;
    public String closePrice;
    public String transactionType;
    public String gwVolume;
    public String accountId;
    public double depositAmount;
    public String commission;
    public String createTime;
    public String state;
    public String sl;
    public String payCurrency;
    public String payStatus;
    public double donationAmount;
    public String depositCurrency;
}
