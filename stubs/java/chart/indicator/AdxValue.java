// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the ADX value of one bar.
package chart.indicator;

public class AdxValue {
    public float adx = Float.NaN;
}
