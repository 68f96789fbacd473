// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a chart as its listeners see it.
package chart;

import app.chart.utils.ViewPortHandler;

public interface ChartInterface {
    ViewPortHandler getViewPortHandler();
}
