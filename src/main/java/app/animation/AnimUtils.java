/*
 * Provides shared interpolator instances plus float and int interpolation helpers built on one
 * linear formula, with mapRange clamping its input before it interpolates.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

abstract public class AnimUtils {

    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Linear interpolate between {@code startValue} and {@code endValue} based on the current {@code progress}.
     *
     */
    public static float lerp(float startValue, float endValue, float progress) {
        // Progress is not clamped, so values outside 0 to 1 extrapolate: lerp(10, 20, 0.25) gives
        // 12.5 and lerp(10, 20, 1.5) gives 25.
        return startValue + (progress * (endValue - startValue));
    }

    /**
     * Maps {@code value} from the range [inMin, inMax] onto [outMin, outMax], clamped at both ends.
     */
    public static float mapRange(float outMin, float outMax, float inMin, float inMax, float value) {
        // The output range comes first in the arguments. These clamps also catch inMin equal to
        // inMax, so the division never sees zero; mapRange(0, 100, 10, 20, 15) gives progress 0.5
        // and returns 50.
        if (value <= inMin) {
            return outMin;
        }

        if (value >= inMax) {
            return outMax;
        }
        return lerp(outMin, outMax, (value - inMin) / (inMax - inMin));
    }
    public static int lerpRounded(int startValue, int endValue, float progress) {
        // Only the offset is rounded, and Math.round rounds halves up: lerpRounded(0, 10, 0.25)
        // gives 3.
        return startValue + Math.round(progress * (endValue - startValue));
    }
}
