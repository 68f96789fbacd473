/*
 * Flat record of one funds movement (deposit, withdrawal or payment) on an account, holding its
 * amounts, currencies, review status and creation time.
 */
package com.garvorix.guoxin.app.android.bean;

public class FinanceInfo {
    public String id;
    public String comment;
    public String createTime;
    public String accountId;
    public String transactionType; // 操作类型
    public double depositAmount;// 入金金额
    public double withdrawAmount;
    public double payAmount;
    public String depositCurrency;
    public String payCurrency;
    public String payStatus; // 审核状态
    public String state;
}
