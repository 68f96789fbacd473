package ui.scroll;

import coroutines.Continuation;
import foundation.MutatePriority;
import functions.SuspendBlock2;

public interface ScrollScopeAction {
    /**
     * Runs block at scrollPriority. It has the same shape as Scrollable.scroll.
     */
    public Object performScroll(MutatePriority scrollPriority, SuspendBlock2 block, Continuation continuation);
}
