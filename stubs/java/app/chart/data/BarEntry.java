// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// one bar: its value at an x index and an attached object. A single-value bar is a stack of one.
package app.chart.data;

import chart.data.ChartEntry;

public class BarEntry extends ChartEntry {

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }

    /** The stacked values; a single-value bar holds just its value. */
    public float[] getVals() {
        return new float[]{getY()};
    }

    /** Sum of the stacked values below stackIndex. */
    public float getSumBelow(int stackIndex) {
        float[] vals = getVals();
        float sum = 0f;
        for (int i = 0; i < stackIndex && i < vals.length; i++) {
            sum += vals[i];
        }
        return sum;
    }
}
