/*
 * Runs a scroll block at a given MutatePriority, completing through a coroutine continuation.
 */
package ui.scroll;

import kotlin.coroutines.Continuation;
import androidx.compose.foundation.MutatePriority;
import kotlin.jvm.functions.Function2;

public interface ScrollScopeAction {
    public Object performScroll(MutatePriority scrollPriority, Function2 block, Continuation continuation);
}
