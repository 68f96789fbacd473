// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a highlighted point: x index, the touched y value (NaN when unknown), data set and stack segment.
package app.chart.utils;

public class Highlight {
    private final int x;
    private final float y;
    private final int dataSetIndex;
    private final int stackIndex;

    public Highlight(int x, int dataSetIndex) {
        this(x, Float.NaN, dataSetIndex);
    }

    public Highlight(int x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = -1;
    }

    public int getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /** Segment of a stacked bar, -1 for a whole bar. */
    public int getStackIndex() {
        return stackIndex;
    }
}
