package ui.scroll;

import coroutines.Continuation;

/**
 * Animates a scroll over a remaining offset.
 */
public interface ScrollAnimation {

    /**
     * remainingScrollOffset is the distance still to cover. DefaultScrollAnimation passes it on to
     * animateWithSpec.
     */
    Object animate(ScrollingScope scope, float remainingScrollOffset, Continuation continuation);
}
