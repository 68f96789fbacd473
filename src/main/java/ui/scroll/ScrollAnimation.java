package ui.scroll;

import androidx.compose.foundation.gestures.ScrollScope;
import kotlin.coroutines.Continuation;

/**
 * Animates a scroll over a remaining offset.
 */
public interface ScrollAnimation {

    /**
     * remainingScrollOffset is the distance still to cover. DefaultScrollAnimation passes it on to
     * animateWithSpec.
     */
    Object animate(ScrollScope scope, float remainingScrollOffset, Continuation continuation);
}
