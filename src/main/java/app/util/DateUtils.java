package app.util;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting helpers.
 */
public abstract class DateUtils {

    private static final ThreadLocal formatThreadLocal = new ThreadLocal();
    private static final Object lock = new Object();

    /**
     * Formats the epoch millis value with the given pattern after adding an hour offset.
     */
    public static String formatShifted(long time, String patternStr, int addNum) {
        DateFormat dateFormat = new SimpleDateFormat(patternStr);
        try {
            Date parse = new Date(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            calendar.add(Calendar.HOUR, addNum);
            Date date = calendar.getTime();
            return dateFormat.format(date);
        } catch (Exception unused) {
            unused.printStackTrace();
            return "";
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(System.currentTimeMillis()));
    }

    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(millis));
    }

    /**
     * Formats epoch seconds given as a string with HH:mm:ss; BigDecimal parsing
     * also accepts numbers in scientific notation.
     */
    public static String formatTimeOfDay(String epochStr) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        long millis = Long.parseLong(new BigDecimal(epochStr).toPlainString()) * 1000;
        return dateFormat.format(new Date(millis));
    }

    /**
     * As above, but with a custom pattern.
     */
    public static String formatUnixSeconds(String epochStr, String pattern) {
        DateFormat dateFormat = new SimpleDateFormat(pattern);
        long millis = Long.parseLong(new BigDecimal(epochStr).toPlainString()) * 1000;
        return dateFormat.format(new Date(millis));
    }
}
