// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the drawing phases of a chart. Charts here are not animated, so both phases stay at 1 (fully drawn).
package app.chart.animation;

public class ChartAnimator {
    private float phaseX = 1f;
    private float phaseY = 1f;

    /** Share of the x range drawn, 0..1. */
    public float getPhaseX() {
        return phaseX;
    }

    /** Factor applied to y values while drawing, 0..1. */
    public float getPhaseY() {
        return phaseY;
    }
}
