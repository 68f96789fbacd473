package ui.scroll;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks shared by the scroll animations.
 */
final class ScrollCallbacks {

    private static final Function1 NO_OP = remaining -> Unit.INSTANCE;

    private ScrollCallbacks() {
    }

    /**
     * A remaining-offset callback that does nothing. One shared instance.
     */
    static Function1 noOpCallback() {
        return NO_OP;
    }
}
