// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// MACD values of one bar.
package chart.indicator;

public class MacdValue {
    public float dif = Float.NaN;
    public float dea = Float.NaN;
    public float macd = Float.NaN;
}
