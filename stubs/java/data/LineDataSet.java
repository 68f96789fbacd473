// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a line through its entries, optionally with point circles and a filled area below it.
package data;

import java.util.List;

import app.chart.utils.Utils;
import chart.data.ChartEntry;

public class LineDataSet extends DataSet<ChartEntry> {
    private float lineWidth = Utils.convertDpToPixel(1f);
    private boolean drawCircles = true;
    private boolean drawFilled;
    private int fillColor = 0xFF8CEAFF;

    public LineDataSet(List<? extends ChartEntry> entries, String label) {
        super(entries, label);
    }

    /** Line width, given in dp, kept in pixels. */
    public void setLineWidth(float widthDp) {
        lineWidth = Utils.convertDpToPixel(widthDp);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }
}
