package ui.lerp;

import functions.Callback;
import graphics.BrushShader;
import graphics.ColorFunctions;
import graphics.ColorValues;
import text.TextLerp;
import util.NumberLerp;

public abstract class InterpolationUtils {

    /**
     * The fraction runs from start at 0 to stop at 1. Only two solid colors blend smoothly.
     */
    public static final ForegroundStyle lerpBrush(ForegroundStyle start, ForegroundStyle stop, float fraction) {
        // Determine the interpolation method based on the types of start and stop
        boolean isStartLinear = start instanceof BrushForeground;
        boolean isStopLinear = stop instanceof BrushForeground;

        if (!isStartLinear && !isStopLinear) {
            // Neither is a brush, lerp the colors directly
            return ForegroundStyle.Companion.fromColor(ColorFunctions.lerp(start.getColor(), stop.getColor(), fraction));
        } else if (isStartLinear && isStopLinear) {
            // Both are brushes: switch the brush discretely and lerp the alpha
            BrushForeground startGradient = (BrushForeground) start;
            BrushForeground stopGradient = (BrushForeground) stop;
            // Alpha is blended even though the brush itself jumps between start and stop.
            ForegroundStyle result = ForegroundStyle.Companion.fromBrush(
                    (BrushShader) TextLerp.lerpDiscrete(startGradient.getBrush(), stopGradient.getBrush(), fraction),
                    NumberLerp.lerp(start.getAlpha(), stop.getAlpha(), fraction));
            return result;
        } else {
            // A color and a brush switch discretely
            return (ForegroundStyle) TextLerp.lerpDiscrete(start, stop, fraction);
        }
    }

    /**
     * NaN or any alpha of 1 or more returns the color unchanged. Otherwise alpha multiplies the
     * existing alpha, so 0.8 with 0.5 gives 0.4.
     */
    public static final long scaleAlpha(long color, float alpha) {
        if (!Float.isNaN(alpha) && !(alpha >= 1f)) {
            return ColorValues.copyWithDefaults(color, alpha * ColorValues.getAlpha(color), 0f, 0f, 0f, 14, null);
        }
        return color;
    }

    /**
     * The callback runs only when value is NaN. Its result must be a Number.
     */
    public static final float nanOrElse(float value, Callback callback) {
        return resolveNaN(value, callback);
    }

    private static final float resolveNaN(float value, Callback callback) {
        return Float.isNaN(value) ? ((Number) callback.invoke()).floatValue() : value;
    }
}
