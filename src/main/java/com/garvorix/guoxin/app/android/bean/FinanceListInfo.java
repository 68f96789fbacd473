/*
 * One page of FinanceInfo entries along with the total, page and offset counters.
 */
package com.garvorix.guoxin.app.android.bean;

import java.util.List;

public class FinanceListInfo {

    public int total;
    public int pages;
    public int pager;
    public int offset;
    public int size;
    public List<FinanceInfo> list;
}
