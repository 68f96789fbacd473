// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a chart that holds candle data.
package app.chart.interfaces;

import data.CandleData;

public interface CandleStickChart extends ChartProvider {
    CandleData getCandleData();

    int getHeight();

    /** Values are drawn next to points only while fewer entries than this (times the zoom) exist. */
    int getMaxVisibleCount();
}
