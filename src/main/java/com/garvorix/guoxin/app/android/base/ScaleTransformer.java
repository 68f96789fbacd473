/*
 * ViewPager page transformer that shrinks pages as they move away from the centre, down to 90%
 * scale.
 */
package com.garvorix.guoxin.app.android.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {
    private static final float DEFAULT_MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setScaleX(DEFAULT_MIN_SCALE);
            view.setScaleY(DEFAULT_MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // The scale is 1 minus the distance from the centre, floored at 0.9. For example,
            // position 0 gives 1, 0.05 gives 0.95, and 0.5 gives 0.9.
            float factor = Math.max(DEFAULT_MIN_SCALE, 1 - Math.abs(position));
            view.setScaleX(factor);
            view.setScaleY(factor);
        }
    }
}
