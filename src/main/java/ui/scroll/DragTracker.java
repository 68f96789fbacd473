/*
 * Detects when pointer movement passes a touch-slop distance. drag adds each change's position
 * delta to an accumulated offset. It measures that offset along the orientation's axis, or by
 * total distance when orientation is null. Once the measure reaches the slop, drag returns the
 * accumulated movement minus the slop part; until then it returns null. Only reset clears the
 * accumulated offset.
 */
package ui.scroll;

import geometry.PointOffset;
import geometry.PointOffsets;
import pointer.PointerChange;

final class DragTracker {

    private long accumulated;
    private final Orientation orientation;

    public DragTracker(Orientation orientation) {
        this.orientation = orientation;
        this.accumulated = PointOffset.Companion.getZero();
    }

    public final float mainAxisOf(long offset) {
        return orientation == Orientation.Horizontal ? PointOffset.getX(offset) : PointOffset.getY(offset);
    }

    public final float crossAxisOf(long offset) {
        return orientation == Orientation.Horizontal ? PointOffset.getY(offset) : PointOffset.getX(offset);
    }

    public final void reset() {
        this.accumulated = PointOffset.Companion.getZero();
    }

    public final PointOffset drag(PointerChange change, float slopOrBelow) {
        long rawDelta = PointOffset.minus(change.getPosition(), change.getPreviousPosition());
        this.accumulated = PointOffset.plus(this.accumulated, rawDelta);
        float mainAxisDelta;
        if (orientation == null) {
            mainAxisDelta = PointOffset.getDistance(this.accumulated);
        } else {
            mainAxisDelta = Math.abs(this.mainAxisOf(this.accumulated));
        }

        if (mainAxisDelta >= slopOrBelow) {
            return PointOffset.box(this.computeDelta(slopOrBelow));
        }
        return null;
    }

    /**
     * Removes exactly the slop length from the movement. Horizontal, accumulated (-30, 4), slop
     * 18: -30 - (-1 * 18) = -12, giving (-12, 4). Null orientation, accumulated (30, 40): distance
     * 50, direction (0.6, 0.8), and subtracting (12, 16) gives (18, 24).
     */
    private final long computeDelta(float slopOrBelow) {
        if (orientation == null) {
            long direction = PointOffset.div(this.accumulated, PointOffset.getDistance(this.accumulated));
            long deltaVector = PointOffset.times(direction, slopOrBelow);
            return PointOffset.minus(this.accumulated, deltaVector);
        } else {
            float mainAxis = this.mainAxisOf(this.accumulated);
            float sign = Math.signum(this.mainAxisOf(this.accumulated));
            float mainAxisDelta = mainAxis - sign * slopOrBelow;
            float crossAxisDelta = this.crossAxisOf(this.accumulated);
            return this.orientation == Orientation.Horizontal ? PointOffsets.of(mainAxisDelta, crossAxisDelta) : PointOffsets.of(crossAxisDelta, mainAxisDelta);
        }
    }
}
