// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// what x and y axes share: whether and how labels, grid lines and the axis line are drawn.
package components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import app.chart.utils.Utils;

public abstract class AxisBase {
    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int textColor = Color.BLACK;
    private float textSize = Utils.convertDpToPixel(10f);
    private int gridColor = Color.GRAY;
    private final float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private final DashPathEffect gridDashPathEffect = null;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Label text size in pixels. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float sizePx) {
        this.textSize = sizePx;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    /** Dash pattern of the grid lines; null for solid lines. */
    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }
}
