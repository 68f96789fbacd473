// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// formats values with a java.text.DecimalFormat pattern such as "#0" or "#0.00".
package formatter;

import java.text.DecimalFormat;

public class PatternValueFormatter implements YValueFormatter {
    private final DecimalFormat format;

    public PatternValueFormatter(String pattern) {
        format = new DecimalFormat(pattern);
    }

    @Override
    public String format(float value) {
        return format.format(value);
    }
}
