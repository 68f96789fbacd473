// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a chart that holds line data.
package app.chart.interfaces;

import data.LineData;

public interface LineChart extends ChartProvider {
    LineData getLineData();
}
