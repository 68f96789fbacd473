// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the chart view: data, axes, the value<->pixel mapping, highlights, touch (drag, pinch, fling,
// tap, long-press crosshair) and the drawing order of grid, data, labels and markers.
package app.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.OverScroller;

import app.chart.animation.ChartAnimator;
import app.chart.renderer.DataRenderer;
import app.chart.renderer.XAxisRenderer;
import app.chart.utils.Highlight;
import app.chart.utils.Transformer;
import app.chart.utils.Utils;
import app.chart.utils.ViewPortHandler;
import chart.ChartInterface;
import chart.data.ChartEntry;
import components.LeftYAxis;
import components.Legend;
import components.XAxis;
import components.YAxis;
import data.ChartData;
import data.DataSet;
import listener.OnChartGestureListener;
import listener.OnChartValueSelectedListener;

/**
 * A chart view that draws without animation and zooms and scrolls along x only. Each draw that has
 * data sets the content area from the label sizes and extra offsets, lets the subclass work out
 * the ranges and fits both transformers to them. It then applies any pending moveViewToX once and
 * draws the grid, data, axis labels, border, legend, description and markers in that order. Touch
 * goes through a gesture detector and a scale detector, which change the touch matrix of the
 * shared view port handler. A long press starts a highlight that follows the finger until the
 * touch ends.
 */
public abstract class Chart<T extends ChartData<?>> extends View implements ChartInterface {
    protected T mData;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final ChartAnimator animator = new ChartAnimator();
    protected final XAxis xAxis = new XAxis();
    protected final LeftYAxis axisLeft = new LeftYAxis();
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer leftTransformer = new Transformer(viewPortHandler);
    protected final Transformer rightTransformer = new Transformer(viewPortHandler);
    protected final Legend legend = new Legend();
    protected final XAxisRenderer xAxisRenderer;
    protected DataRenderer renderer;
    /** The highlighted values; null when none. */
    protected Highlight[] highlights;
    protected float xChartMin;
    protected float xChartMax;

    private String noDataText = "";
    private String description = "";
    private boolean autoScaleMinMax;
    private boolean doubleTapToZoom = true;
    private boolean pinchZoom;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean dragDeceleration = true;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float visibleXRangeMinimum;
    private final int maxVisibleCount = 100;
    private float pendingMoveToX = Float.NaN;
    private boolean highlightDragging;
    private MotionEvent lastEvent;

    protected final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint yLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint yGridPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint gridBackgroundPaint = new Paint();
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final OverScroller scroller;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        xAxisRenderer = new XAxisRenderer(this, viewPortHandler, xAxis, leftTransformer);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(Utils.convertDpToPixel(12f));
        yGridPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        legendPaint.setTextSize(Utils.convertDpToPixel(9f));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new Gestures());
        scaleDetector = new ScaleGestureDetector(context, new Scaling());
    }

    // ----- data -----

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data and the highlight; the no-data text shows until data is set again. */
    public void clear() {
        mData = null;
        renderer = null;
        highlights = null;
        invalidate();
    }

    /** Call after the data changed: buffers are sized again and the chart redrawn. */
    public void notifyDataSetChanged() {
        if (renderer != null) {
            renderer.resetBuffers();
        }
        invalidate();
    }

    /** The entry a touch at xIndex selects (the main data set's), or null. */
    protected abstract ChartEntry getEntryForXIndex(int xIndex);

    /** Works out xChartMin/xChartMax and the axis ranges for the current data and view. */
    protected abstract void calcMinMax();

    /** Draws the data, the highlight and the values (the content area is already set up). */
    protected abstract void drawDataLayer(Canvas canvas);

    /** Draws the marker views last, over everything else. */
    protected void drawMarkers(Canvas canvas) {
    }

    /** Told when a drag or fling reached the start (left end) of the data. */
    protected void onScrolledToStart() {
    }

    // ----- settings -----

    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
    }

    /** Text drawn at the bottom right of the content; empty for none. */
    public void setDescription(String text) {
        description = text == null ? "" : text;
    }

    /** Fit the y range to the values visible rather than to all values. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** true: pinching zooms by the whole finger span; false: by its horizontal part only. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    /** Recorded only: this chart zooms along x alone. */
    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDeceleration = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Border width in dp. */
    public void setBorderWidth(float widthDp) {
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(widthDp));
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setExtraLeftOffset(float dp) {
        extraLeft = Utils.convertDpToPixel(dp);
    }

    public void setExtraTopOffset(float dp) {
        extraTop = Utils.convertDpToPixel(dp);
    }

    public void setExtraRightOffset(float dp) {
        extraRight = Utils.convertDpToPixel(dp);
    }

    public void setExtraBottomOffset(float dp) {
        extraBottom = Utils.convertDpToPixel(dp);
    }

    /** Zooming in stops when this many x values are visible. */
    public void setVisibleXRangeMinimum(float xRange) {
        visibleXRangeMinimum = xRange;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public LeftYAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public boolean isInverted(YAxis.AxisDependency axis) {
        return (axis == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft).isInverted();
    }

    public float getXChartMin() {
        return xChartMin;
    }

    public float getXChartMax() {
        return xChartMax;
    }

    public float getYChartMin() {
        return axisLeft.mAxisMinimum;
    }

    public float getYChartMax() {
        return axisLeft.mAxisMaximum;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        gestureListener = l;
    }

    // ----- view port -----

    /** First x index (at least partly) visible. */
    public int getLowestVisibleXIndex() {
        float[] pts = {viewPortHandler.getContentLeft(), viewPortHandler.getContentBottom()};
        leftTransformer.pixelsToValue(pts);
        return Math.max(0, Math.min((int) Math.ceil(pts[0] - 0.0001f), lastXIndex()));
    }

    /** Last x index (at least partly) visible. */
    public int getHighestVisibleXIndex() {
        float[] pts = {viewPortHandler.getContentRight(), viewPortHandler.getContentBottom()};
        leftTransformer.pixelsToValue(pts);
        return Math.max(0, Math.min((int) Math.floor(pts[0] + 0.0001f), lastXIndex()));
    }

    private int lastXIndex() {
        return mData == null ? 0 : Math.max(0, mData.getXValCount() - 1);
    }

    /** Scrolls so xValue is at the left edge (as far as the data reaches), at the next draw. */
    public void moveViewToX(float xValue) {
        pendingMoveToX = xValue;
        invalidate();
    }

    /** Sets the touch zoom and scroll (as read from the touch matrix); notify redraws at once. */
    public void restoreViewport(float transX, float scaleX, boolean notify) {
        pendingMoveToX = Float.NaN;
        viewPortHandler.getTouchMatrix().setScale(scaleX, 1f);
        viewPortHandler.getTouchMatrix().postTranslate(transX, 0f);
        if (notify) {
            invalidate();
        }
    }

    /** Back to no zoom and no scroll, without highlight. */
    public void reset() {
        pendingMoveToX = Float.NaN;
        viewPortHandler.getTouchMatrix().reset();
        highlights = null;
        invalidate();
    }

    // ----- highlight -----

    /** Highlights h (null clears), without telling the selection listener. */
    public void highlightValue(Highlight h) {
        highlights = h == null ? null : new Highlight[]{h};
        invalidate();
    }

    public void clearHighlights() {
        highlights = null;
        invalidate();
    }

    /** Drops the highlight without redrawing (a highlightValue usually follows). */
    public void resetHighlight() {
        highlights = null;
    }

    public boolean valuesToHighlight() {
        return highlights != null && highlights.length > 0 && highlights[0] != null;
    }

    /** Highlights the value under pixel x,y and tells the selection listener. */
    protected void highlightTouch(float x, float y) {
        if (mData == null || mData.getXValCount() == 0) {
            return;
        }
        float[] pts = {x, y};
        leftTransformer.pixelsToValue(pts);
        int xIndex = Math.max(0, Math.min(Math.round(pts[0]), lastXIndex()));
        ChartEntry e = getEntryForXIndex(xIndex);
        if (e == null) {
            return;
        }
        Highlight h = new Highlight(e.getX(), pts[1], 0);
        highlights = new Highlight[]{h};
        onHighlightTouched(e);
        if (selectionListener != null) {
            selectionListener.onValueSelected(e, h.getDataSetIndex(), h);
        }
        invalidate();
    }

    /** Told of the entry a touch highlighted, before the selection listener. */
    protected void onHighlightTouched(ChartEntry e) {
    }

    /** Told that a touch cleared the highlight. */
    protected void onHighlightCleared() {
    }

    // ----- drawing -----

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getXValCount() == 0) {
            if (!noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        calculateOffsets();
        calcMinMax();
        prepareTransformers();
        if (!Float.isNaN(pendingMoveToX)) {
            float[] pts = {pendingMoveToX, 0f};
            leftTransformer.pointValuesToPixel(pts);
            viewPortHandler.setScaleAndTrans(viewPortHandler.getScaleX(),
                    viewPortHandler.getTransX() - (pts[0] - viewPortHandler.getContentLeft()));
            pendingMoveToX = Float.NaN;
            calcMinMax();
            prepareTransformers();
        }
        computeLabelModulus();
        if (drawGridBackground) {
            canvas.drawRect(viewPortHandler.getContentRect(), gridBackgroundPaint);
        }
        drawYGrid(canvas, axisLeft, leftTransformer);
        drawYGrid(canvas, axisRight, rightTransformer);
        if (xAxis.isEnabled()) {
            xAxisRenderer.renderGridLines(canvas);
            xAxisRenderer.renderAxisLine(canvas);
        }
        drawDataLayer(canvas);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            xAxisRenderer.renderAxisLabels(canvas);
        }
        drawYLabels(canvas, axisLeft, leftTransformer, true);
        drawYLabels(canvas, axisRight, rightTransformer, false);
        if (drawBorders) {
            canvas.drawRect(viewPortHandler.getContentRect(), borderPaint);
        }
        drawLegend(canvas);
        if (!description.isEmpty()) {
            infoPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, viewPortHandler.getContentRight() - 4f, viewPortHandler.getContentBottom() - 4f, infoPaint);
            infoPaint.setTextAlign(Paint.Align.CENTER);
        }
        drawMarkers(canvas);
    }

    /**
     * Every how many x labels one is drawn so that they do not overlap: labels as wide as the
     * wider of the first and last one, plus the axis' label spacing (in characters), over the
     * zoomed content width.
     */
    private void computeLabelModulus() {
        android.util.SparseArray<String> labels = xAxis.getValues();
        if (labels == null || labels.size() == 0) {
            xAxis.labelModulus = 1;
            return;
        }
        Paint p = new Paint();
        p.setTextSize(xAxis.getTextSize());
        float widest = 0f;
        for (int i : new int[]{0, labels.size() - 1}) {
            String text = labels.valueAt(i);
            if (text != null && xAxis.getValueFormatter() != null) {
                text = xAxis.getValueFormatter().getFormattedValue(text);
            }
            widest = Math.max(widest, text == null ? 0f : p.measureText(text));
        }
        float needed = labels.size() * (widest + p.measureText("M") * xAxis.getLabelSpacing());
        float available = viewPortHandler.getContentWidth() * viewPortHandler.getScaleX();
        xAxis.labelModulus = available <= 0f ? 1 : Math.max(1, (int) Math.ceil(needed / available));
    }

    /** Sets the content area: room for labels outside it plus the extra offsets. */
    protected void calculateOffsets() {
        float gap = Utils.convertDpToPixel(4f);
        float left = extraLeft + outsideLabelWidth(axisLeft, gap);
        float right = extraRight + outsideLabelWidth(axisRight, gap);
        float top = extraTop;
        float bottom = extraBottom;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            Paint p = new Paint();
            p.setTextSize(xAxis.getTextSize());
            float h = Utils.calcTextHeight(p, "Q") + 2 * gap;
            if (xAxis.getPosition() == XAxis.TOP) {
                top += h;
            } else {
                bottom += h;
            }
        }
        float min = Utils.convertDpToPixel(1f);
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        viewPortHandler.restrainViewPort(Math.max(left, min), Math.max(top, min), Math.max(right, min), Math.max(bottom, min));
    }

    private float outsideLabelWidth(YAxis axis, float gap) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.LabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        yLabelPaint.setTextSize(axis.getTextSize());
        float w = Math.max(yLabelPaint.measureText(axis.getFormattedLabel(axis.mAxisMinimum)),
                yLabelPaint.measureText(axis.getFormattedLabel(axis.mAxisMaximum)));
        return w + 2 * gap;
    }

    /**
     * Fits the value range to the content: x from xChartMin to xChartMax, y to each axis' range.
     * The zoom is limited so at least visibleXRangeMinimum values stay visible.
     */
    protected void prepareTransformers() {
        float deltaX = Math.max(xChartMax - xChartMin, 1f);
        float minRange = visibleXRangeMinimum > 0f ? visibleXRangeMinimum : 1f;
        viewPortHandler.setMaxScaleX(deltaX / minRange);
        viewPortHandler.limitTransAndScale();
        leftTransformer.prepareMatrixValuePx(xChartMin, deltaX, axisLeft.mAxisMaximum - axisLeft.mAxisMinimum, axisLeft.mAxisMinimum);
        leftTransformer.prepareMatrixOffset(axisLeft.isInverted());
        rightTransformer.prepareMatrixValuePx(xChartMin, deltaX, axisRight.mAxisMaximum - axisRight.mAxisMinimum, axisRight.mAxisMinimum);
        rightTransformer.prepareMatrixOffset(axisRight.isInverted());
    }

    /** Lowest and highest value drawn against axis, over the visible x range when auto scaling. */
    protected void calcAxisRange(YAxis axis) {
        int from = 0;
        int to = lastXIndex();
        if (autoScaleMinMax) {
            prepareTransformers();
            from = getLowestVisibleXIndex();
            to = getHighestVisibleXIndex();
        }
        axis.calculate(mData.getYMin(axis.getAxisDependency(), from, to), mData.getYMax(axis.getAxisDependency(), from, to));
    }

    /** y values of the axis labels, from minimum to maximum. */
    protected float[] labelValues(YAxis axis) {
        int n = axis.getLabelCount();
        float[] values = new float[n];
        float step = (axis.mAxisMaximum - axis.mAxisMinimum) / (n - 1);
        for (int i = 0; i < n; i++) {
            values[i] = axis.mAxisMinimum + step * i;
        }
        return values;
    }

    private void drawYGrid(Canvas canvas, YAxis axis, Transformer trans) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        yGridPaint.setColor(axis.getGridColor());
        yGridPaint.setStrokeWidth(axis.getGridLineWidth());
        float[] values = labelValues(axis);
        float[] pts = new float[2];
        for (float v : values) {
            pts[1] = v;
            trans.pointValuesToPixel(pts);
            canvas.drawLine(viewPortHandler.getContentLeft(), pts[1], viewPortHandler.getContentRight(), pts[1], yGridPaint);
        }
    }

    /** The colour of label i of the axis. */
    protected int labelColor(YAxis axis, int i) {
        return axis.getTextColor();
    }

    private void drawYLabels(Canvas canvas, YAxis axis, Transformer trans, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        yLabelPaint.setTextSize(axis.getTextSize());
        float gap = Utils.convertDpToPixel(2f);
        float textHeight = Utils.calcTextHeight(yLabelPaint, "8");
        boolean inside = axis.getLabelPosition() == YAxis.LabelPosition.INSIDE_CHART;
        float[] values = labelValues(axis);
        float[] pts = new float[2];
        for (int i = 0; i < values.length; i++) {
            if (i == values.length - 1 && axis instanceof LeftYAxis && !((LeftYAxis) axis).isDrawTopLabelEnabled()) {
                continue;
            }
            pts[1] = values[i];
            trans.pointValuesToPixel(pts);
            String text = axis.getFormattedLabel(values[i]);
            yLabelPaint.setColor(labelColor(axis, i));
            float x;
            float y;
            if (inside) {
                // inside labels sit just above their grid line, or below it where the top would be cut
                yLabelPaint.setTextAlign(left ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x = left ? viewPortHandler.getContentLeft() + gap : viewPortHandler.getContentRight() - gap;
                y = pts[1] - gap;
                if (y - textHeight < viewPortHandler.getContentTop()) {
                    y = pts[1] + textHeight + gap;
                }
            } else {
                yLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                x = left ? viewPortHandler.getContentLeft() - 2 * gap : viewPortHandler.getContentRight() + 2 * gap;
                y = pts[1] + textHeight / 2f;
            }
            canvas.drawText(text, x, y, yLabelPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        float size = Utils.convertDpToPixel(8f);
        float x = viewPortHandler.getContentLeft() + size / 2f;
        float y = viewPortHandler.getContentTop() + size / 2f;
        for (DataSet<?> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            legendPaint.setColor(set.getColor());
            canvas.drawRect(x, y, x + size, y + size, legendPaint);
            legendPaint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x + size * 1.5f, y + size, legendPaint);
            x += size * 2.5f + legendPaint.measureText(set.getLabel());
        }
    }

    // ----- touch -----

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(ev);
        }
        lastEvent = ev;
        if (scaleXEnabled) {
            scaleDetector.onTouchEvent(ev);
        }
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && highlightDragging) {
            highlightTouch(ev.getX(), ev.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            highlightDragging = false;
            disallowParentIntercept(false);
        }
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void translateX(float dx) {
        boolean wasAtStart = viewPortHandler.isFullyScrolledLeft();
        viewPortHandler.setScaleAndTrans(viewPortHandler.getScaleX(), viewPortHandler.getTransX() + dx);
        if (dx > 0 && !wasAtStart && viewPortHandler.isFullyScrolledLeft()) {
            onScrolledToStart();
        }
        invalidate();
    }

    private void zoomX(float factor, float focusX) {
        float scale = viewPortHandler.getScaleX();
        float trans = viewPortHandler.getTransX();
        float rel = focusX - viewPortHandler.getContentLeft();
        viewPortHandler.setScaleAndTrans(scale * factor, trans);
        float applied = viewPortHandler.getScaleX() / scale;
        viewPortHandler.setScaleAndTrans(viewPortHandler.getScaleX(), rel - (rel - trans) * applied);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            translateX(scroller.getCurrX() - viewPortHandler.getTransX());
            postInvalidateOnAnimation();
        }
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (valuesToHighlight()) {
                highlights = null;
                onHighlightCleared();
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
                invalidate();
            } else {
                highlightTouch(e.getX(), e.getY());
            }
            if (gestureListener != null) {
                gestureListener.onChartSingleTapped(e);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapToZoom && scaleXEnabled) {
                zoomX(1.4f, e.getX());
            }
            if (gestureListener != null) {
                gestureListener.onChartDoubleTapped(e);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            highlightDragging = true;
            disallowParentIntercept(true);
            highlightTouch(e.getX(), e.getY());
            if (gestureListener != null) {
                gestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (highlightDragging || scaleDetector.isInProgress()) {
                return false;
            }
            disallowParentIntercept(true);
            translateX(-distanceX);
            if (gestureListener != null) {
                gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (dragDeceleration && !highlightDragging) {
                float minTrans = -viewPortHandler.getContentWidth() * (viewPortHandler.getScaleX() - 1f);
                scroller.fling((int) viewPortHandler.getTransX(), 0, (int) velocityX, 0, (int) minTrans, 0, 0, 0);
                postInvalidateOnAnimation();
            }
            if (gestureListener != null) {
                gestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            return true;
        }
    }

    private class Scaling extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector d) {
            float factor = pinchZoom || d.getPreviousSpanX() <= 0f
                    ? d.getScaleFactor() : d.getCurrentSpanX() / d.getPreviousSpanX();
            zoomX(factor, d.getFocusX());
            if (gestureListener != null) {
                gestureListener.onChartScale(lastEvent, factor, 1f);
            }
            return true;
        }
    }
}
