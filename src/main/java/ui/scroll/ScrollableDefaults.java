/*
 * Singleton holding composable defaults for scrolling: a remembered decay-based fling animation, a
 * remembered overscroll effect and the rule for reversing scroll direction. The two composable
 * getters emit trace start and end events only while tracing is active, and always as a pair.
 */
package ui.scroll;

import animation.DecayAnimationSpec;
import decay.SplineDecay;
import foundation.OverscrollEffect;
import foundation.OverscrollEffects;
import runtime.Composer;
import runtime.ComposerKt;
import unit.LayoutDirection;

public final class ScrollableDefaults {

    public final ScrollAnimation flingBehavior(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1107739818, changed, -1, "androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior (Scrollable.kt:570)");
        }

        // The animation is rebuilt only when the composer reports that the decay spec changed or
        // the slot is still empty, so recompositions with the same spec reuse one instance.
        DecayAnimationSpec flingSpec = SplineDecay.rememberSplineBasedDecay(composer, 0);
        boolean invalid = composer.changed(flingSpec);
        Object remembered = composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = new DecayScrollAnimation(flingSpec, null, 2, null);
            composer.updateRememberedValue(remembered);
        }

        DecayScrollAnimation behavior = (DecayScrollAnimation) remembered;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return behavior;
    }

    public final OverscrollEffect overScrollController(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1809802212, changed, -1, "androidx.compose.foundation.gestures.ScrollableDefaults.overscrollEffect (Scrollable.kt:583)");
        }

        OverscrollEffect overscrollEffect = OverscrollEffects.rememberOverscrollEffect(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return overscrollEffect;
    }

    /**
     * Starts from the opposite of reverseDirection and flips again only for a right-to-left layout
     * on a non-vertical axis. Examples: LTR horizontal with false gives true; RTL horizontal with
     * false gives false; RTL vertical with true gives false.
     */
    public final boolean shouldReverseScroll(LayoutDirection layoutDirection, Orientation orientation, boolean reverseDirection) {
        boolean preFlip = !reverseDirection;
        if (layoutDirection == LayoutDirection.Rtl && orientation != Orientation.Vertical) {
            preFlip = !preFlip;
        }

        return preFlip;
    }

    public static final ScrollableDefaults INSTANCE;

    private ScrollableDefaults() {
    }

    static {
        INSTANCE = new ScrollableDefaults();
    }
}
