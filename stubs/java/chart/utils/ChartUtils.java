// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// dp to pixel conversion.
package chart.utils;

import android.content.res.Resources;

public final class ChartUtils {
    private ChartUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
