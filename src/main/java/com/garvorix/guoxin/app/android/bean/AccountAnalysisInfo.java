package com.garvorix.guoxin.app.android.bean;

/**
 * Nested sections start null until assigned, so check each for null before reading it.
 */
public class AccountAnalysisInfo {

    public LongShortInfo longShortInfo;
    public ProductInfo productInfo;
    public TradeInfo tradeInfo;
    public ProfitInfo profitInfo;

    /**
     * total is an int count, but the win, loss and long/short counts below are Strings and must be
     * parsed before arithmetic.
     */
    public int total;// 交易总次数
    public double avgPL;// 平均交易PL
    public double totalPL;// 交易总PL

    public static class ProfitInfo {
        public String profitNum;// 胜局
        public String lossNum;// 败局
        public double winRate;// 胜率
        public double maxProfit;// 最大单笔盈利
        public double maxLoss;// 最大单笔亏损
        public double totalProfit;// 总盈利
        public double totalLoss;// 总亏损
        /**
         * A String, so no ratio is computed here from totalProfit and totalLoss.
         */
        public String profitToLoss;// 盈亏比
        public double lastDayPL;// 最近盈亏
    }

    public static class TradeInfo {
        public double avgOpenVolume;// 平均开仓手数
        public String avgTime;// 平均持仓时间
        public double maxOpenVolume;// 最大开仓手数
        public String maxTime;// 最长持仓时间
        public double minOpenVolume;// 最小开仓手数
        public String minTime;// 最短持仓时间
    }

    public static class LongShortInfo {
        public String longNum;// 开多单次数
        public String shortNum;// 开空单次数
        public double longPL;// 多次总PL
        public double shortPL;// 空次总PL
        public String profitPreference;// 盈利偏好
        public String volumePreference;// 交易偏好
    }

    public static class ProductInfo {
        public String llgNum;// 盈利品种数
        public String llsNum;// 亏损品种数
        public double llgPL;// 盈利品种PL
        public double llsPL;// 亏损品种PL
        public String proPlPreference;// 品种PL偏好
        public String proVolumePreference;// 品种交易量偏好
    }
}
