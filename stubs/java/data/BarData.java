// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// bar data sets over a list of x values; bars of one x stand groupSpace apart (none here).
package data;

import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private final float groupSpace = 0f;

    public BarData(List<String> xVals, BarDataSet set) {
        super(xVals, Collections.singletonList(set));
    }

    public float getGroupSpace() {
        return groupSpace;
    }
}
