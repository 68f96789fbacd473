/*
 * Drops the first two characters, the "PT" prefix, and then picks a case by where the H falls: a
 * trailing H means hours only, an H with text after it means hours then minutes, and otherwise
 * minutes only. In each case the minutes text loses its last character, the unit letter.
 */
package app.util;

/**
 * Converts a duration string such as "PT2H", "PT1H30M" or "PT45M" into milliseconds.
 */
public abstract class DurationParser {

    public static long parseDuration(String str) {
        String substring = str.substring(2, str.length());
        if (substring.endsWith("H")) {
            String trim = substring.substring(0, substring.length() - 1);
            // "PT2H" leaves "2", giving 7,200,000 ms.
            return Integer.parseInt(trim) * 60 * 60 * 1000;
        } else if (substring.split("H").length > 1) {
            String[] split = substring.split("H");
            // "PT1H30M" splits into "1" and "30M", giving 3,600,000 plus 1,800,000, which is
            // 5,400,000 ms.
            return (Integer.parseInt(split[0]) * 60 * 60 * 1000) + (Integer.parseInt(split[1].substring(0, split[1].length() - 1)) * 60 * 1000);
        } else {
            String substring2 = substring.split("H")[0];
            // "PT45M" has no H, so the split leaves "45M", which becomes 45 and then 2,700,000 ms.
            int parseInt = Integer.parseInt(substring2.substring(0, substring2.length() - 1));
            return parseInt * 60 * 1000;
        }
    }
}
