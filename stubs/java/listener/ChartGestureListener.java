// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// hears which entry a market chart's crosshair selects (with the previous one), or that none is.
package listener;

import chart.data.ChartEntry;

public interface ChartGestureListener {
    void onValueSelected(int dataSetIndex, ChartEntry e, ChartEntry previous);

    void onValueNothing();
}
