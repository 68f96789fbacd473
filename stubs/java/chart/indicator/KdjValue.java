// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// KDJ values of one bar.
package chart.indicator;

public class KdjValue {
    public float k = Float.NaN;
    public float d = Float.NaN;
    public float j = Float.NaN;
}
