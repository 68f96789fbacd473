package ui.scroll;

import kotlin.coroutines.Continuation;
import androidx.compose.ui.unit.Density;

/**
 * Adds frame waiting to Density, so unit conversion and frame pacing come from one scope.
 */
public interface DensityScrollScope extends Density {

    Object awaitNextFrame(Continuation continuation);
}
