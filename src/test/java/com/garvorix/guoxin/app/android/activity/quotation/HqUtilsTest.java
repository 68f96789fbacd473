/*
 * Checks the Bollinger, MACD, KDJ and RSI results of HqUtils against hand-worked numbers on five
 * fixed bars whose closes run 10, 11, 12, 11, 13.
 */
package com.garvorix.guoxin.app.android.activity.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import chart.indicator.KdjValue;
import chart.indicator.MacdValue;
import chart.indicator.RsiValue;
import data.KLineData;

public class HqUtilsTest {

    /** open, high, low, close of five bars, oldest first. */
    private static ArrayList<KLineData> bars() {
        float[][] ohlc = {{10, 11, 9, 10}, {10, 12, 10, 11}, {11, 13, 11, 12}, {12, 12.5f, 10.5f, 11}, {11, 14, 11, 13}};
        ArrayList<KLineData> list = new ArrayList<>();
        for (float[] b : ohlc) {
            KLineData k = new KLineData();
            k.open = b[0];
            k.high = b[1];
            k.low = b[2];
            k.close = b[3];
            list.add(k);
        }
        return list;
    }

    @Test
    public void bollingerBands() {
        ArrayList<KLineData> list = HqUtils.getMaBOLL(bars(), 3, 2);
        // With a period of 3, bar 1 has only two closes, and the test expects NaN there.
        assertTrue(Float.isNaN(list.get(1).bollMid));
        // closes 12, 11, 13: mean 12, population deviation sqrt(2/3)
        assertEquals(12f, list.get(4).bollMid, 1e-5f);
        assertEquals(12f + 2 * (float) Math.sqrt(2.0 / 3), list.get(4).bollUp, 1e-4f);
        assertEquals(12f - 2 * (float) Math.sqrt(2.0 / 3), list.get(4).bollLow, 1e-4f);
    }

    @Test
    public void macdKdjAndRsi() {
        List<MacdValue> macd = HqUtils.getMACD(bars(), 12, 26, 9);
        // Both averages start at the first close: at bar 1, 10 + 2/13 = 10.153846 minus 10 + 2/27
        // = 10.074074 gives dif 0.079772.
        assertEquals(0.079772f, macd.get(1).dif, 1e-5f);
        assertEquals(0.428596f, macd.get(4).dif, 1e-5f);
        assertEquals(0.162128f, macd.get(4).dea, 1e-5f);
        // macd is twice dif minus dea: 2 × (0.428596 − 0.162128) ≈ 0.532934.
        assertEquals(0.532934f, macd.get(4).macd, 1e-5f);

        List<KdjValue> kdj = HqUtils.getKDJ(bars(), 9, 3, 3);
        // K and D keep two thirds of the previous value plus a third of the new one, starting from
        // 50: bar 1's raw value (11 − 9)/(12 − 9) = 66.667 gives K 55.556 and then D 51.852.
        assertEquals(55.5556f, kdj.get(1).k, 1e-3f);
        assertEquals(51.8519f, kdj.get(1).d, 1e-3f);
        assertEquals(65.3498f, kdj.get(4).k, 1e-3f);
        assertEquals(77.5857f, kdj.get(4).j, 1e-3f);

        // changes +1, +1, -1, +2 averaged over 2 bars: gain 1.25 of 1.5 moved
        List<RsiValue> rsi = HqUtils.getRsi(bars(), 2, 3, 4);
        assertTrue(Float.isNaN(rsi.get(0).rsi1));
        // Each bar keeps half of the old averages and adds half of the new change: bar 3 has gain
        // (0 + 1)/2 = 0.5 of move (1 + 1)/2 = 1, giving 50.
        assertEquals(50f, rsi.get(3).rsi1, 1e-4f);
        assertEquals(250f / 3f, rsi.get(4).rsi1, 1e-3f);
    }
}
