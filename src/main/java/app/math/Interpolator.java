package app.math;

public final class Interpolator {

    public static final Interpolator INSTANCE = new Interpolator();

    private Interpolator() {}

    public final float interpolate(float sourceMin, float sourceMax, float targetMin, float targetMax, float sourceValue) {
        // Finds where sourceValue sits in the source range, clamps that to 0..1, and maps it into
        // the target range: (0, 100, 0, 10, 5) gives 0.5.
        return this.lerp(targetMin, targetMax, Math.max(0.0f, Math.min(1.0f, this.inverseLerp(sourceMin, sourceMax, sourceValue))));
    }

    public final float lerp(float start, float end, float t) {
        return start + (end - start) * t;
    }

    public final float inverseLerp(float start, float end, float value) {
        // An empty range (start equal to end) yields 0 instead of dividing by zero.
        return start == end ? 0.0f : (value - start) / (end - start);
    }
}
