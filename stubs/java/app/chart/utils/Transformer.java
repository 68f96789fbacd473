// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// maps values (x index, y value) to pixels and back: the value range is scaled onto the content
// rectangle, then the touch zoom/scroll is applied, then the content offset.
package app.chart.utils;

import android.graphics.RectF;

import java.util.List;

import data.CandleEntry;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xChartMin;
    private float yChartMin;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Fits xChartMin..xChartMin+deltaX and yChartMin..yChartMin+deltaY to the content size. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        this.xChartMin = xChartMin;
        this.yChartMin = yChartMin;
        this.scaleX = deltaX == 0f ? 1f : viewPortHandler.getContentWidth() / deltaX;
        this.scaleY = deltaY == 0f ? 1f : viewPortHandler.getContentHeight() / deltaY;
    }

    /** Inverted: larger values lower on screen. */
    public void prepareMatrixOffset(boolean inverted) {
        this.inverted = inverted;
    }

    /** Maps x,y pairs in place from values to pixels. */
    public void pointValuesToPixel(float[] pts) {
        float touchScale = viewPortHandler.getScaleX();
        float touchTrans = viewPortHandler.getTransX();
        float left = viewPortHandler.getContentLeft();
        float top = viewPortHandler.getContentTop();
        float height = viewPortHandler.getContentHeight();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float x = (pts[i] - xChartMin) * scaleX;
            float y = (pts[i + 1] - yChartMin) * scaleY;
            pts[i] = left + x * touchScale + touchTrans;
            pts[i + 1] = top + (inverted ? y : height - y);
        }
    }

    /** Maps x,y pairs in place from pixels to values. */
    public void pixelsToValue(float[] pixels) {
        float touchScale = viewPortHandler.getScaleX();
        float touchTrans = viewPortHandler.getTransX();
        float left = viewPortHandler.getContentLeft();
        float top = viewPortHandler.getContentTop();
        float height = viewPortHandler.getContentHeight();
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            float x = (pixels[i] - left - touchTrans) / touchScale;
            float y = pixels[i + 1] - top;
            if (!inverted) {
                y = height - y;
            }
            pixels[i] = x / scaleX + xChartMin;
            pixels[i + 1] = y / scaleY + yChartMin;
        }
    }

    /** Pixel x,y pairs of the candles' highs, for entries from (inclusive) to to (exclusive). */
    public float[] generateTransformedValuesCandle(List<CandleEntry> entries, float phaseX, float phaseY, int from, int to) {
        int count = Math.max(0, (int) Math.ceil((to - from) * phaseX));
        float[] valuePoints = new float[count * 2];
        for (int j = 0; j < count; j++) {
            CandleEntry e = entries.get(j + from);
            valuePoints[j * 2] = e.getX();
            valuePoints[j * 2 + 1] = e.getHigh() * phaseY;
        }
        pointValuesToPixel(valuePoints);
        return valuePoints;
    }

    /** Maps a rectangle given in values to pixels, in place. */
    public void rectValueToPixel(RectF r) {
        float[] pts = {r.left, r.top, r.right, r.bottom};
        pointValuesToPixel(pts);
        r.set(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
    }
}
