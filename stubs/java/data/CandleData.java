// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// candle data sets over a list of x values.
package data;

import java.util.Collections;
import java.util.List;

public class CandleData extends ChartData<CandleDataSet> {

    public CandleData(List<String> xVals, CandleDataSet set) {
        super(xVals, Collections.singletonList(set));
    }
}
