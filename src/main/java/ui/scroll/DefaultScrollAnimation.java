/*
 * A scroll animation whose plain animate call delegates to animateWithSpec, with
 * ScrollCallbacks.noOpCallback() as the remaining-offset listener. An implementation therefore
 * supplies only animateWithSpec.
 */
package ui.scroll;

import kotlin.coroutines.Continuation;
import androidx.compose.foundation.gestures.ScrollScope;
import kotlin.jvm.functions.Function1;

public interface DefaultScrollAnimation extends ScrollAnimation {

    Object animateWithSpec(ScrollScope scope, float remainingScrollOffset, Function1 onRemainingUpdated, Continuation continuation);

    /**
     * Static, so the default animate and any other caller share one path; offset updates go to the
     * no-op callback.
     */
    static Object animateDefault(
            DefaultScrollAnimation animation, ScrollScope scope, float remainingScrollOffset, Continuation continuation) {
        return animation.animateWithSpec(scope, remainingScrollOffset, ScrollCallbacks.noOpCallback(), continuation);
    }

    @Override
    default Object animate(ScrollScope scope, float remainingScrollOffset, Continuation continuation) {
        return animateDefault(this, scope, remainingScrollOffset, continuation);
    }
}
