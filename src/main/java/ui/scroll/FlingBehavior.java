package ui.scroll;

import pointer.PointerEvent;
import unit.ScreenDensity;

/**
 * FlingBehaviors.getFlingBehavior always hands out FlingDecayBehavior.Instance as this type.
 */
public interface FlingBehavior {

    long performFling(ScreenDensity density, PointerEvent initialVelocity, long tracker);
}
