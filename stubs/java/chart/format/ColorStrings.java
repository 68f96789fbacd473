// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// colour ints as "#RRGGBB" strings for HTML text.
package chart.format;

public final class ColorStrings {
    private ColorStrings() {
    }

    public static String toHex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
