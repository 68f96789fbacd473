// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// candle shadows (x, high, x, low in values) for the entries min (inclusive) to max (exclusive).
package app.chart.buffer;

import java.util.List;

import data.CandleEntry;

public class CandleShadowBuffer {
    public final float[] buffer;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private int min;
    private int max;

    public CandleShadowBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void feed(List<CandleEntry> entries) {
        int count = (int) Math.ceil((max - min) * phaseX);
        int index = 0;
        for (int i = min; i < min + count && index + 3 < buffer.length; i++) {
            CandleEntry e = entries.get(i);
            buffer[index++] = e.getX();
            buffer[index++] = e.getHigh() * phaseY;
            buffer[index++] = e.getX();
            buffer[index++] = e.getLow() * phaseY;
        }
    }
}
