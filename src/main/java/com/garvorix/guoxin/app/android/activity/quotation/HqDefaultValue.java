package com.garvorix.guoxin.app.android.activity.quotation;

/**
 * Default indicator periods. The fields are public and non-final, so any code can change them at
 * runtime for every chart that reads them.
 */
public class HqDefaultValue {
    //MA5日(平均线指数)
    public static int MA1 = 5;
    //MA10日(平均线指数)
    public static int MA2 = 10;
    //MA20日(平均线指数)
    public static int MA3 = 20;
    //MACD常用参数
    public static int MACD1 = 12;
    //MACD常用参数
    public static int MACD2 = 26;
    //MACD常用参数
    public static int MACD3 = 9;
    //KDJ常用参数K
    public static int K = 9;
    //KDJ常用参数D
    public static int D = 3;
    //KDJ常用参数J
    public static int J = 3;
    //BOLL常用参数
    public static int BOLL1 = 20;
    //BOLL常用参数
    public static int BOLL2 = 2;
    //RSI常用参数1
    public static int RSI1 = 6;
    //RSI常用参数2
    public static int RSI2 = 12;
    //RSI常用参数3
    public static int RSI3 = 24;
}
