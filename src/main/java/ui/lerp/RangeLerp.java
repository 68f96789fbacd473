/*
 * Interpolates a UnitRange by lerping its start and its end separately with TextLerp.lerpUnit at
 * the same fraction.
 */
package ui.lerp;

import text.TextLerp;

public abstract class RangeLerp {

    public static final UnitRange lerpRange(UnitRange start, UnitRange stop, float fraction) {
        return new UnitRange(TextLerp.lerpUnit(start.getStart(), stop.getStart(), fraction), TextLerp.lerpUnit(start.getEnd(), stop.getEnd(), fraction), null);
    }
}
