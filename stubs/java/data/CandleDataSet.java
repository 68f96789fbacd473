// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// candles with their shadow width, body spacing and rising/falling colours and paint styles.
package data;

import android.graphics.Paint;

import java.util.List;

import app.chart.utils.Utils;

public class CandleDataSet extends DataSet<CandleEntry> {
    private float shadowWidth = Utils.convertDpToPixel(1.5f);
    private float barSpace = 0.1f;
    private int increasingColor = -1;
    private int decreasingColor = -1;
    private final int neutralColor = -1;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    /** Width of the shadow line, given in dp, kept in pixels. */
    public void setShadowWidth(float widthDp) {
        shadowWidth = Utils.convertDpToPixel(widthDp);
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    /** Space left free on each side of a body, in x units (a body is 1 - 2 * space wide). */
    public float getBarSpace() {
        return barSpace;
    }

    public int getIncreasingColor() {
        return increasingColor;
    }

    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    public int getDecreasingColor() {
        return decreasingColor;
    }

    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    /** Colour of the shadows; -1 means none was set. */
    public int getNeutralColor() {
        return neutralColor;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return increasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        increasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return decreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        decreasingPaintStyle = style;
    }

    @Override
    protected float lowValue(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float highValue(CandleEntry e) {
        return e.getHigh();
    }
}
