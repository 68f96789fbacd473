/*
 * A scroll target with an enabled flag, forward and backward checks that default to true,
 * raw-delta dispatch and priority-based scrolling.
 */
package ui.scroll;

import kotlin.coroutines.Continuation;
import androidx.compose.foundation.MutatePriority;
import kotlin.jvm.functions.Function2;

public interface Scrollable {

    public boolean isScrollEnabled();

    default boolean canScrollForward() { return true; }

    default boolean canScrollBackward() { return true; }

    public float dispatchRawDelta(float delta);

    public Object scroll(MutatePriority scrollPriority, Function2 block, Continuation cont);

    // Applies the default priority when bit 0 of the mask is set
    static Object scrollDefault(Scrollable scrollable, MutatePriority scrollPriority, Function2 block, Continuation cont, int mask, Object superMarker) {
        // A non-null superMarker throws UnsupportedOperationException. Example: mask 1 replaces
        // any passed priority, even a non-null one, while mask 0 passes it through unchanged.
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
        } else {
            if ((mask & 1) != 0) {
                scrollPriority = MutatePriority.Default;
            }

            return scrollable.scroll(scrollPriority, block, cont);
        }
    }
}
