// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// formats an x label holding a time (epoch seconds or milliseconds, as text) for a chart type:
// "minutes" HH:mm, "2" (two-day) MM-dd, "1440" and "week" yyyy-MM-dd, K-line minutes/hours
// MM-dd HH:mm. Text that is not a number is shown as it is.
package formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateValueFormatter implements XValueFormatter {
    private final String pattern;

    public DateValueFormatter(String type) {
        if ("minutes".equals(type)) {
            pattern = "HH:mm";
        } else if ("2".equals(type)) {
            pattern = "MM-dd";
        } else if ("1440".equals(type) || "week".equals(type)) {
            pattern = "yyyy-MM-dd";
        } else {
            pattern = "MM-dd HH:mm";
        }
    }

    @Override
    public String getFormattedValue(String value) {
        long time;
        try {
            time = Long.parseLong(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return value;
        }
        // below 1e11 the value is taken as seconds (1e11 ms is a date in 1973, 1e11 s one in 5138)
        if (time < 100_000_000_000L) {
            time *= 1000L;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
