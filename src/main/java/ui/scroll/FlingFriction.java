/*
 * Declares a friction transform on a packed velocity and its inverse.
 */
package ui.scroll;

public interface FlingFriction {

    long applyFriction(long velocity, int friction);

    long inverseFriction(long velocity, int friction);
}
