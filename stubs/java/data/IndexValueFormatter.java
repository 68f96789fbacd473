// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// formats indicator values: two decimals, four for values below 1 in size.
package data;

import chart.utils.DecimalUtils;
import formatter.YValueFormatter;

public class IndexValueFormatter implements YValueFormatter {

    @Override
    public String format(float value) {
        if (Float.isNaN(value)) {
            return "--";
        }
        return DecimalUtils.format(String.valueOf(value), Math.abs(value) < 1f ? 4 : 2);
    }
}
