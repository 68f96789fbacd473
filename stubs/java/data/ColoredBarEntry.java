// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a bar whose attached TimeLineEntry gives its colour and paint style.
package data;

import app.chart.data.BarEntry;

public class ColoredBarEntry extends BarEntry {

    public ColoredBarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }
}
