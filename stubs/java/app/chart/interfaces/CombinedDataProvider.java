// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a chart holding several kinds of data, with the range of x indices currently visible.
package app.chart.interfaces;

public interface CombinedDataProvider extends LineChart, CandleStickChart {
    int getLowestVisibleXIndex();

    int getHighestVisibleXIndex();
}
