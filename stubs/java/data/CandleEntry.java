// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// one candle: x index, high, low, open, close and an attached object. Its y is the close.
package data;

import chart.data.ChartEntry;

public class CandleEntry extends ChartEntry {
    private final float high;
    private final float low;
    private final float open;
    private final float close;

    public CandleEntry(int xIndex, float high, float low, float open, float close, Object data) {
        super(close, xIndex, data);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return close;
    }
}
