// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// bar rectangles (left, top, right, bottom in values) for one bar data set, ready to be mapped to pixels.
package app.chart.buffer;

import java.util.List;

import app.chart.data.BarEntry;

public class BarBuffer {
    public final float[] buffer;
    private final float groupSpace;
    private final int dataSetCount;
    private int index;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float barWidth = 0.7f;
    private int dataSetIndex;
    private boolean inverted;

    /** size: 4 floats per bar. Bars of several sets are placed side by side, groupSpace apart per x. */
    public BarBuffer(int size, float groupSpace, int dataSetCount) {
        this.buffer = new float[size];
        this.groupSpace = groupSpace;
        this.dataSetCount = Math.max(1, dataSetCount);
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setDataSetIndex(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /** Number of floats written by the last feed. */
    public int size() {
        return index;
    }

    public void feed(List<BarEntry> entries) {
        index = 0;
        int count = Math.min((int) Math.ceil(entries.size() * phaseX), buffer.length / 4);
        float half = barWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = entries.get(i);
            int x = e.getX();
            // the same slot the bar highlight uses: x * sets + set index, plus the group spacing
            float center = x * dataSetCount + dataSetIndex + groupSpace / 2f + groupSpace * x;
            float y = e.getY() * phaseY;
            float top = Math.max(y, 0f);
            float bottom = Math.min(y, 0f);
            buffer[index++] = center - half;
            buffer[index++] = inverted ? bottom : top;
            buffer[index++] = center + half;
            buffer[index++] = inverted ? top : bottom;
        }
    }
}
