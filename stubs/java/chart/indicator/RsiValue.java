// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the three RSI values of one bar.
package chart.indicator;

public class RsiValue {
    public float rsi1 = Float.NaN;
    public float rsi2 = Float.NaN;
    public float rsi3 = Float.NaN;
}
