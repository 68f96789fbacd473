// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// where axis labels are placed.
package components;

public final class AxisPosition {
    private AxisPosition() {
    }

    /** The side of the chart the x labels are drawn on. */
    public enum Side {
        TOP, BOTTOM
    }
}
