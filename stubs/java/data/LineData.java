// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// line data sets over a list of x values.
package data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> sets) {
        super(xVals, sets);
    }
}
