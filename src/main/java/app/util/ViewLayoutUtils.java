/*
 * Sets a view's layout height to ScreenMetrics.screenHeight, which needs the view to have layout
 * params already; null params throw.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewLayoutUtils {

    public static void applyScreenHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ScreenMetrics.screenHeight(view.getContext());
        view.setLayoutParams(layoutParams);
    }
}
