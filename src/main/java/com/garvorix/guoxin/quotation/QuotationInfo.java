package com.garvorix.guoxin.quotation;

import java.io.Serializable;

/**
 * One quote as /query/quotation returns it; every figure is text. tempLast holds the previous last
 * price while a list compares the new one against it.
 */
public class QuotationInfo implements Serializable {
    public String code;
    public String name;
    public String quoteTime;
    public String last;
    public String tempLast;
    public String open;
    public String high;
    public String low;
    public String lastclose;
    public String buy;
    public String sell;
    public String excode;
    public String exname;
    public String from;
    public String status;
}
