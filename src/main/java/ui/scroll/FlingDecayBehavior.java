/*
 * Singleton fling computation that sums the scroll deltas of every pointer change in the event and
 * scales the sum by minus 64 dp in pixels.
 */
package ui.scroll;

import geometry.PointOffset;
import pointer.PointerChange;
import pointer.PointerEvent;
import unit.DpUnits;
import unit.ScreenDensity;

import java.util.List;

final class FlingDecayBehavior implements FlingBehavior {

    public static final FlingDecayBehavior Instance = new FlingDecayBehavior();

    private FlingDecayBehavior() {
    }

    @Override
    public long performFling(ScreenDensity density, PointerEvent initialVelocity, long tracker) {
        List snapshot = initialVelocity.getChanges();
        PointOffset zero = PointOffset.box(PointOffset.Companion.getZero());

        for (int i = 0, size = snapshot.size(); i < size; i++) {
            PointerChange velocity = (PointerChange) snapshot.get(i);
            zero = PointOffset.box(PointOffset.plus(zero.unbox(), velocity.getScrollDelta()));
        }

        float resolvedMaxFling = DpUnits.of(64);

        // Example: a summed delta of (0, 1) at density 2 gives 64 dp = 128 px, so the result is
        // (0, -128).
        return PointOffset.times(zero.unbox(), -density.toPx(resolvedMaxFling));
    }
}
