/*
 * Turns a density, a pointer event and a tracker value into a packed fling offset.
 */
package ui.scroll;

import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.unit.Density;

public interface FlingBehavior {

    long performFling(Density density, PointerEvent initialVelocity, long tracker);
}
