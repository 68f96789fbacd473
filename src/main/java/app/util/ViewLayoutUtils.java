package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;

public abstract class ViewLayoutUtils {

    public static void applyScreenHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenHeight();
        view.setLayoutParams(layoutParams);
    }
}
