// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// drawing switches of a bar/line chart.
package app.chart.interfaces;

public interface BarLineChart {
    /** true: bars are drawn as rectangles; false: as a line through their centre. */
    boolean getDrawBarEnable();

    /** true: line highlights use the plain crosshair of the base line renderer. */
    boolean getHighLightStyle();
}
