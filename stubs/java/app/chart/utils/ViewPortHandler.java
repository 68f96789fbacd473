// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the chart's size, its content rectangle (the area inside the offsets) and the touch matrix that
// holds the user's x zoom (scale) and scroll (translation) relative to that area.
package app.chart.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private final Matrix touchMatrix = new Matrix();
    private final float[] values = new float[9];
    private float chartWidth;
    private float chartHeight;
    private float maxScaleX = Float.MAX_VALUE;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    /** Places the content rectangle inside the view, the given distances from each side. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, chartWidth - offsetRight),
                Math.max(offsetTop, chartHeight - offsetBottom));
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }

    public float getContentWidth() {
        return contentRect.width();
    }

    public float getContentHeight() {
        return contentRect.height();
    }

    public float getContentLeftBound() {
        return contentRect.left;
    }

    public float getContentRightBound() {
        return contentRect.right;
    }

    /** The matrix is used in place: whoever changes it changes the view at the next draw. */
    public Matrix getTouchMatrix() {
        return touchMatrix;
    }

    public float getScaleX() {
        touchMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getTransX() {
        touchMatrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /** Largest x zoom allowed; below 1 means 1. */
    public void setMaxScaleX(float maxScaleX) {
        this.maxScaleX = Math.max(1f, maxScaleX);
    }

    /**
     * Sets zoom and scroll, kept in range: the x scale between 1 and the maximum, and the
     * translation so the scaled content always covers the content width (x zoom only; y is fixed).
     */
    public void setScaleAndTrans(float scaleX, float transX) {
        float scale = Math.min(Math.max(scaleX, 1f), maxScaleX);
        float minTrans = -getContentWidth() * (scale - 1f);
        float trans = Math.min(Math.max(transX, minTrans), 0f);
        touchMatrix.setScale(scale, 1f);
        touchMatrix.postTranslate(trans, 0f);
    }

    /** Brings a matrix changed from outside back into range. */
    public void limitTransAndScale() {
        setScaleAndTrans(getScaleX(), getTransX());
    }

    /** Whether the content is scrolled fully to its left end. */
    public boolean isFullyScrolledLeft() {
        return getTransX() >= -0.5f;
    }

    public boolean isInBoundsLeft(float x) {
        return contentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= contentRect.right + 1f;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return y >= contentRect.top && y <= contentRect.bottom;
    }
}
