// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the entry handed to the high/low value tags: a price and the x index where it occurs.
package chart.data;

public class ValueEntry extends ChartEntry {

    public ValueEntry(float value, int xIndex) {
        super(value, xIndex);
    }

    /** The price shown by a K-line value tag. */
    public float getKlineValue() {
        return getY();
    }

    /** The price shown by a time-line value tag. */
    public float getTimelineValue() {
        return getY();
    }
}
