/*
 * Provides, through shared defaults, a delta-coercion rule and a non-bouncing, medium-stiffness
 * spring. The defaults object is one static INSTANCE, exposed as Defaults.
 */
package ui.scroll;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Spring;

public interface ScrollDelta {

    ScrollDeltaDefaults Defaults = ScrollDeltaDefaults.INSTANCE;

    default float coerceScrollDelta(float delta, float current, float max) {
        return Defaults.coerceDelta(delta, current, max);
    }

    default AnimationSpec getZeroSize() {
        return Defaults.getZeroSize();
    }

    public static final class ScrollDeltaDefaults {

        static final ScrollDeltaDefaults INSTANCE;
        private static final AnimationSpec zeroSize;
        private static final ScrollDelta noOpScrollDelta;

        private ScrollDeltaDefaults() {
        }

        /**
         * Returns 0 while a move stays on its side of max; otherwise it returns whichever is
         * smaller in magnitude, delta or the part past max. With max 100: current 80, delta 10
         * gives 0; current 80, delta 30 gives 10; current 150, delta 30 gives 30; current 110,
         * delta -30 gives -20.
         */
        public final float coerceDelta(float delta, float current, float max) {
            float newDelta = current + delta;
            float signedDistanceToBounds = (delta >= 0.0F && newDelta <= max || delta < 0.0F && newDelta > max) ? 0.0F :
                    (Math.abs(delta) < Math.abs(newDelta - max) ? delta : newDelta - max);
            return signedDistanceToBounds;
        }

        public final ScrollDelta getNoOpScrollDelta() {
            return noOpScrollDelta;
        }

        public final AnimationSpec getZeroSize() {
            return zeroSize;
        }

        static {
            INSTANCE = new ScrollDeltaDefaults();
            zeroSize = AnimationSpecKt.spring(Spring.DampingRatioNoBouncy, Spring.StiffnessMedium, null);
            noOpScrollDelta = new ScrollDelta() {
            };
        }
    }
}
