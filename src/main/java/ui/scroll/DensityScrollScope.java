package ui.scroll;

import coroutines.Continuation;
import unit.ScreenDensity;

/**
 * Adds frame waiting to ScreenDensity, so unit conversion and frame pacing come from one scope.
 */
public interface DensityScrollScope extends ScreenDensity {

    Object awaitNextFrame(Continuation continuation);
}
