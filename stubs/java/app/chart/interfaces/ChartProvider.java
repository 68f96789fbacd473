// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// what a data renderer asks of its chart.
package app.chart.interfaces;

import app.chart.utils.Transformer;
import components.YAxis;
import data.BarData;

public interface ChartProvider {
    BarData getBarData();

    Transformer getTransformer(YAxis.AxisDependency axis);

    float getXChartMin();

    float getXChartMax();

    float getYChartMin();

    float getYChartMax();

    boolean isInverted(YAxis.AxisDependency axis);
}
