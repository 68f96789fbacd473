// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// one chart point, an x index with a y value and an optional attached object.
package chart.data;

public class ChartEntry {
    private final float y;
    private final int x;
    private final Object data;

    public ChartEntry(float val, int xIndex) {
        this(val, xIndex, null);
    }

    public ChartEntry(float val, int xIndex, Object data) {
        this.y = val;
        this.x = xIndex;
        this.data = data;
    }

    /** The x index of this point. */
    public int getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** What the caller attached (a KLineData, TimeLineEntry, indicator value...), or null. */
    public Object getData() {
        return data;
    }
}
