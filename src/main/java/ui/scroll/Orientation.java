package ui.scroll;

/**
 * Scroll axis.
 */
public enum Orientation {
    /**
     * DragTracker treats a null Orientation as free dragging measured by distance.
     */
    Vertical,
    Horizontal;
}
