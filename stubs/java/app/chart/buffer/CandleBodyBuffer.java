// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// candle bodies (left, open, right, close in values) for the entries min (inclusive) to max
// (exclusive); each body is one x unit wide less bodySpace on both sides.
package app.chart.buffer;

import java.util.List;

import data.CandleEntry;

public class CandleBodyBuffer {
    public final float[] buffer;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float bodySpace;
    private int min;
    private int max;

    public CandleBodyBuffer(int size) {
        buffer = new float[size];
    }

    public void setBodySpace(float bodySpace) {
        this.bodySpace = bodySpace;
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
            buffer[index++] = e.getX() - 0.5f + bodySpace;
            buffer[index++] = e.getOpen() * phaseY;
            buffer[index++] = e.getX() + 0.5f - bodySpace;
            buffer[index++] = e.getClose() * phaseY;
        }
    }
}
