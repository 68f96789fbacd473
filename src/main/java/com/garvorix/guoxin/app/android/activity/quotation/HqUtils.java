package com.garvorix.guoxin.app.android.activity.quotation;

import java.util.ArrayList;
import java.util.List;

import chart.indicator.AdxValue;
import chart.indicator.AtrValue;
import chart.indicator.KdjValue;
import chart.indicator.MacdValue;
import chart.indicator.RsiValue;
import data.KLineData;

/**
 * Indicator maths for the K-line charts. Every list is in time order (oldest first), as the chart
 * views build it. A value that is not defined yet (too few bars) is NaN, which the charts leave
 * out and the readouts show as "--".
 */
public class HqUtils {
    /**
     * Decimal places of the price labels on the charts' left axis, set by the screen that opens
     * a chart for a product.
     */
    public static int leftScale = 2;

    /**
     * Simple moving average of the closes over period bars, stored in the ma field that belongs
     * to that period: ma5 for HqDefaultValue.MA1, ma10 for MA2, ma20 for MA3. The chart views
     * call it once per period, each time with the list the previous call returned.
     * selectDataIndex (the chart tab) and selectAverageIndex (the chosen average set, 0 = MA1, MA2,
     * MA3, the only one the app has) do not change the maths.
     */
    public static ArrayList<KLineData> getmovingAverage(ArrayList<KLineData> list, int selectDataIndex,
                                                        int selectAverageIndex, int period) {
        ArrayList<KLineData> result = new ArrayList<>(list);
        float[] closes = new float[result.size()];
        for (int i = 0; i < closes.length; i++) {
            closes[i] = result.get(i).close;
        }
        float[] ma = movingAverage(closes, period);
        for (int i = 0; i < result.size(); i++) {
            KLineData k = result.get(i);
            if (period == HqDefaultValue.MA1) {
                k.ma5 = ma[i];
            } else if (period == HqDefaultValue.MA2) {
                k.ma10 = ma[i];
            } else if (period == HqDefaultValue.MA3) {
                k.ma20 = ma[i];
            }
        }
        return result;
    }

    /**
     * Bollinger bands: the middle band is the period moving average of the closes, the upper and
     * lower bands lie width standard deviations (of those closes, population form) above and below.
     */
    public static ArrayList<KLineData> getMaBOLL(ArrayList<KLineData> list, int period, int width) {
        ArrayList<KLineData> result = new ArrayList<>(list);
        for (int i = 0; i < result.size(); i++) {
            KLineData k = result.get(i);
            if (period <= 0 || i < period - 1) {
                k.bollMid = Float.NaN;
                k.bollUp = Float.NaN;
                k.bollLow = Float.NaN;
                continue;
            }
            double sum = 0;
            for (int j = i - period + 1; j <= i; j++) {
                sum += result.get(j).close;
            }
            double mid = sum / period;
            double squares = 0;
            for (int j = i - period + 1; j <= i; j++) {
                double d = result.get(j).close - mid;
                squares += d * d;
            }
            double sd = Math.sqrt(squares / period);
            k.bollMid = (float) mid;
            k.bollUp = (float) (mid + width * sd);
            k.bollLow = (float) (mid - width * sd);
        }
        return result;
    }

    /**
     * KDJ: RSV = (close - lowest low) / (highest high - lowest low) * 100 over the last n bars
     * (fewer at the start); K = ((m1 - 1) * previous K + RSV) / m1, D = ((m2 - 1) * previous D + K)
     * / m2, both starting from 50; J = 3K - 2D. When the bars have no range, RSV repeats the
     * previous K.
     */
    public static List<KdjValue> getKDJ(List<KLineData> list, int n, int m1, int m2) {
        List<KdjValue> result = new ArrayList<>();
        float k = 50f;
        float d = 50f;
        for (int i = 0; i < list.size(); i++) {
            float highest = list.get(i).high;
            float lowest = list.get(i).low;
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                highest = Math.max(highest, list.get(j).high);
                lowest = Math.min(lowest, list.get(j).low);
            }
            float rsv = highest == lowest ? k : (list.get(i).close - lowest) / (highest - lowest) * 100f;
            k = ((m1 - 1) * k + rsv) / m1;
            d = ((m2 - 1) * d + k) / m2;
            KdjValue v = new KdjValue();
            v.k = k;
            v.d = d;
            v.j = 3 * k - 2 * d;
            result.add(v);
        }
        return result;
    }

    /**
     * MACD: DIF = EMA(close, fast) - EMA(close, slow), DEA = EMA(DIF, signal), MACD bar =
     * 2 * (DIF - DEA). Each EMA starts at its first input and then takes 2 / (period + 1) of each
     * new value.
     */
    public static List<MacdValue> getMACD(List<KLineData> list, int fast, int slow, int signal) {
        List<MacdValue> result = new ArrayList<>();
        double emaFast = 0;
        double emaSlow = 0;
        double dea = 0;
        for (int i = 0; i < list.size(); i++) {
            double close = list.get(i).close;
            if (i == 0) {
                emaFast = close;
                emaSlow = close;
            } else {
                emaFast = ema(emaFast, close, fast);
                emaSlow = ema(emaSlow, close, slow);
            }
            double dif = emaFast - emaSlow;
            dea = i == 0 ? dif : ema(dea, dif, signal);
            MacdValue v = new MacdValue();
            v.dif = (float) dif;
            v.dea = (float) dea;
            v.macd = (float) (2 * (dif - dea));
            result.add(v);
        }
        return result;
    }

    /**
     * RSI over three periods: average gain / average absolute change * 100, both averaged the
     * Wilder way ((period - 1) * previous + new) / period from the first change on. The first bar
     * has no change, so no value; a series that has not moved has none either.
     */
    public static List<RsiValue> getRsi(List<KLineData> list, int period1, int period2, int period3) {
        float[] closes = new float[list.size()];
        for (int i = 0; i < closes.length; i++) {
            closes[i] = list.get(i).close;
        }
        float[] rsi1 = rsi(closes, period1);
        float[] rsi2 = rsi(closes, period2);
        float[] rsi3 = rsi(closes, period3);
        List<RsiValue> result = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            RsiValue v = new RsiValue();
            v.rsi1 = rsi1[i];
            v.rsi2 = rsi2[i];
            v.rsi3 = rsi3[i];
            result.add(v);
        }
        return result;
    }

    /**
     * ATR: the simple moving average over period bars of the true range, max(high - low,
     * |high - previous close|, |low - previous close|) (high - low on the first bar).
     */
    public static List<AtrValue> getAtr(List<KLineData> list, int period) {
        float[] ma = movingAverage(trueRanges(list), period);
        List<AtrValue> result = new ArrayList<>();
        for (float value : ma) {
            AtrValue v = new AtrValue();
            v.atr = value;
            result.add(v);
        }
        return result;
    }

    /**
     * ADX (Wilder): +DM / -DM from the moves of high and low, smoothed with the true range over
     * period bars into +DI and -DI; DX = |+DI - -DI| / (+DI + -DI) * 100, and ADX is DX smoothed
     * the same way (its first value the mean of the first period DX values).
     */
    public static List<AdxValue> getAdx(List<KLineData> list, int period) {
        int size = list.size();
        float[] tr = trueRanges(list);
        float[] adx = new float[size];
        java.util.Arrays.fill(adx, Float.NaN);
        double trSum = 0;
        double plusSum = 0;
        double minusSum = 0;
        double dxSum = 0;
        double adxValue = Double.NaN;
        for (int i = 1; i < size; i++) {
            double up = list.get(i).high - list.get(i - 1).high;
            double down = list.get(i - 1).low - list.get(i).low;
            double plusDm = up > down && up > 0 ? up : 0;
            double minusDm = down > up && down > 0 ? down : 0;
            if (i <= period) {
                trSum += tr[i];
                plusSum += plusDm;
                minusSum += minusDm;
                if (i < period) {
                    continue;
                }
            } else {
                trSum = trSum - trSum / period + tr[i];
                plusSum = plusSum - plusSum / period + plusDm;
                minusSum = minusSum - minusSum / period + minusDm;
            }
            double plusDi = trSum == 0 ? 0 : 100 * plusSum / trSum;
            double minusDi = trSum == 0 ? 0 : 100 * minusSum / trSum;
            double dx = plusDi + minusDi == 0 ? 0 : 100 * Math.abs(plusDi - minusDi) / (plusDi + minusDi);
            // the first DX is at bar period, so the first ADX is at bar 2 * period - 1
            int dxCount = i - period + 1;
            if (dxCount < period) {
                dxSum += dx;
            } else if (dxCount == period) {
                adxValue = (dxSum + dx) / period;
            } else {
                adxValue = ((period - 1) * adxValue + dx) / period;
            }
            if (!Double.isNaN(adxValue)) {
                adx[i] = (float) adxValue;
            }
        }
        List<AdxValue> result = new ArrayList<>();
        for (float value : adx) {
            AdxValue v = new AdxValue();
            v.adx = value;
            result.add(v);
        }
        return result;
    }

    private static double ema(double previous, double value, int period) {
        double alpha = 2.0 / (period + 1);
        return previous + alpha * (value - previous);
    }

    private static float[] movingAverage(float[] values, int period) {
        float[] result = new float[values.length];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (period > 0 && i >= period) {
                sum -= values[i - period];
            }
            result[i] = period > 0 && i >= period - 1 ? (float) (sum / period) : Float.NaN;
        }
        return result;
    }

    private static float[] rsi(float[] closes, int period) {
        float[] result = new float[closes.length];
        java.util.Arrays.fill(result, Float.NaN);
        double gain = 0;
        double change = 0;
        for (int i = 1; i < closes.length; i++) {
            double diff = closes[i] - closes[i - 1];
            if (i == 1) {
                gain = Math.max(diff, 0);
                change = Math.abs(diff);
            } else {
                gain = ((period - 1) * gain + Math.max(diff, 0)) / period;
                change = ((period - 1) * change + Math.abs(diff)) / period;
            }
            if (change != 0) {
                result[i] = (float) (gain / change * 100);
            }
        }
        return result;
    }

    private static float[] trueRanges(List<KLineData> list) {
        float[] tr = new float[list.size()];
        for (int i = 0; i < tr.length; i++) {
            KLineData k = list.get(i);
            float range = k.high - k.low;
            if (i > 0) {
                float previousClose = list.get(i - 1).close;
                range = Math.max(range, Math.max(Math.abs(k.high - previousClose), Math.abs(k.low - previousClose)));
            }
            tr[i] = range;
        }
        return tr;
    }
}
