// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// hears when the user highlights a value by touch, or clears the highlight.
package listener;

import app.chart.utils.Highlight;
import chart.data.ChartEntry;

public interface OnChartValueSelectedListener {
    void onValueSelected(ChartEntry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
