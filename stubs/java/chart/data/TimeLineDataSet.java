// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the line of a time-line chart.
package chart.data;

import java.util.List;

import data.LineDataSet;

public class TimeLineDataSet extends LineDataSet {

    public TimeLineDataSet(List<? extends ChartEntry> entries, String label) {
        super(entries, label);
    }

    public void setLineColor(int color) {
        setColor(color);
    }
}
