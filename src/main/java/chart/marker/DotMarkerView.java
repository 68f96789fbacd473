/*
 * Draws a small filled dot as a chart highlight marker. The constructor fixes its colour and
 * builds the paint once, onMeasure sizes the view to a 5 dp square, and onDraw paints the circle
 * centred on the canvas origin. Content refresh and both offsets do nothing, so the dot looks the
 * same for every entry.
 */
package chart.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import chart.data.ChartEntry;
import chart.utils.ChartUtils;
import chart.view.ChartMarkerView;

public class DotMarkerView extends ChartMarkerView {

    private int color;

    private int markerSize;

    private Paint paint;
    private float radius;

    public DotMarkerView(Context context, int color) {
        super(context);
        this.color = color;
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // markerSize / 2 is integer division, so an odd pixel size such as 15 gives radius 7.
        markerSize = (int) ChartUtils.dpToPx(5);
        radius = markerSize / 2;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(markerSize, markerSize);
    }

    @Override
    public void refreshContent(ChartEntry e, int highlightIndex) {
        // nothing to do
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    protected void onDraw(Canvas c) {
        c.drawCircle(0, 0, radius, paint);
    }
}
