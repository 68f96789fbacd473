package app.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes read from the system resources.
 */
abstract class ScreenMetrics {

    /**
     * Height in pixels of the system status bar; the views sized with it are the placeholders that
     * sit under the status bar. 0 when the system does not declare it.
     */
    static int screenHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
