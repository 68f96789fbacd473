/*
 * Names a chart indicator and carries a reset flag. MA and BOLL are listed as overlay types and
 * MACD, KDJ, RSI, ADX and ATR as indicator types.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

public class IndexModel {
    public static final String MAJUST = "MA";
    public static final String BOLLJUST = "BOLL";
    public static final String[] ADJUSTTYPES = {MAJUST, BOLLJUST};

    public static final String IX_MACD = "MACD";
    public static final String IX_KDJ = "KDJ";
    public static final String IX_RSI = "RSI";
    public static final String IX_ADX = "ADX";
    public static final String IX_ATR = "ATR";

    public static final String[] INDEXTYPES = {IX_MACD, IX_KDJ, IX_RSI, IX_ADX, IX_ATR};

    public final String name;
    public String type;
    public final boolean reset;

    public IndexModel(String name, boolean reset) {
        this.name = name;
        this.reset = reset;
        this.type = getType(name);
    }

    /**
     * Every branch returns the name unchanged, so type always starts equal to name.
     */
    private String getType(String name) {
        switch (name) {
            case MAJUST:
                return MAJUST;
            case BOLLJUST:
                return BOLLJUST;
            default:
                return name;
        }
    }

}
