// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// where axis labels are placed.
package components;

public final class AxisPosition {
    private AxisPosition() {
    }

    /** An x label centred on its x value. */
    public static final int LABEL = 0;
    /** An x label's text starting at its x value. */
    public static final int TEXT = 1;

    /** The side of the chart the x labels are drawn on. */
    public enum Side {
        TOP, BOTTOM
    }
}
