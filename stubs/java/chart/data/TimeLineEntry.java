// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// one time-line sample (time, price, change rate) and the colour/style a bar drawn for it takes.
package chart.data;

import android.graphics.Paint;

public class TimeLineEntry extends ChartEntry {
    /** Sample time in milliseconds. */
    public long time;
    public float price;
    /** Change against the base price, as a fraction (0.03 = 3%). */
    public float rate;
    /** Colour and paint style of a bar that carries this entry as its data. */
    public int color;
    public Paint.Style style = Paint.Style.STROKE;

    public TimeLineEntry() {
        super(0f, 0);
    }

    public TimeLineEntry(long time, float price) {
        super(price, 0);
        this.time = time;
        this.price = price;
    }
}
