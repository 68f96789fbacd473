// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// time-line data: its lines, as the line data of a combined chart.
package chart.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.CombinedData;
import data.LineData;
import data.LineDataSet;

public class TimeLineData extends CombinedData {

    public TimeLineData(String[] xVals, List<TimeLineDataSet> sets) {
        super(Arrays.asList(xVals));
        setLineData(new LineData(Arrays.asList(xVals), new ArrayList<LineDataSet>(sets)));
    }
}
