// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the ATR value of one bar.
package chart.indicator;

public class AtrValue {
    public float atr = Float.NaN;
}
