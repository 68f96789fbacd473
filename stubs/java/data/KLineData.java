// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// one K-line bar: prices and time, and the averages and Bollinger bands computed for it
// (NaN until computed).
package data;

public class KLineData {
    public long time;
    public float open;
    public float high;
    public float low;
    public float close;
    public float ma5 = Float.NaN;
    public float ma10 = Float.NaN;
    public float ma20 = Float.NaN;
    public float bollUp = Float.NaN;
    public float bollMid = Float.NaN;
    public float bollLow = Float.NaN;
}
