/*
 * Draws x-axis labels and vertical grid lines from the axis's value map, whose keys are x
 * positions and whose values are label strings. In centred mode, both methods ignore the keys:
 * labels go at six evenly spaced points from the content left edge to the right edge, taken from
 * the visible index range, and grid lines go at five. Otherwise, every labelModulus-th key is
 * mapped to pixels and, when visible, gets a grid line and a label laid out according to the axis
 * position. Both methods throw when the axis has no values.
 */
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.chart.charts.Chart;
import components.XAxis;
import app.chart.utils.Transformer;
import app.chart.utils.Utils;
import app.chart.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {

    /**
     * Reused on every draw and reset after each line, so nothing carries over between draws.
     */
    protected Path gridPath = new Path();
    protected XAxis xAxis;
    private final Chart chart;

    public XAxisRenderer(Chart chart, ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);

        this.xAxis = xAxis;
        this.chart = chart;
    }

    @Override
    protected void drawLabels(Canvas c, float positionY) {

        // Only index 0 is used; it holds an x value that trans converts to a pixel in place.
        float[] pointF = {0, 0};
        if (xAxis.getValues() != null) {
            final int labelCount = xAxis.getValues().size();
            float xOffset = 0;
            // A left-aligned copy of labelPaint for StaticLayout, which centres text within its
            // own width. The drawText calls still use labelPaint's alignment.
            TextPaint txtPaint = new TextPaint(labelPaint);
            txtPaint.setTextAlign(Paint.Align.LEFT);
            if (xAxis.isCenterAxisLabelsEnabled()) {
                int lowestIndex = chart.getLowestVisibleXIndex();
                int highestIndex = chart.getHighestVisibleXIndex();
                // step divides the visible index span into five, and integer division drops the
                // remainder. For example, indices 100 to 212 give step 22, so labels read
                // positions 100, 122, …, 210.
                int step = (highestIndex - lowestIndex) / 5;
                for (int i = 0; i <= 5; i++) {
                    String date = (String) xAxis.getValues().valueAt((i * step) + lowestIndex);
                    if (xAxis.getValueFormatter() != null) {
                        date = xAxis.getValueFormatter().getFormattedValue(date);
                    }
                    // Label i goes at i fifths of the content width, so label 0 sits on the left
                    // edge and label 5 on the right edge.
                    pointF[0] = viewPortHandler.getContentLeft()
                            + ((viewPortHandler.getContentRight() - viewPortHandler.getContentLeft()) * i) / 5;

                    c.drawText(date, pointF[0], positionY, labelPaint);
                }
            } else {
                float position = 0;
                // labelModulus sets the stride through the value map, and the same stride is used
                // for grid lines.
                for (int i = 0; i < labelCount; i += xAxis.labelModulus) {
                    position = (float) xAxis.getValues().keyAt(i);
                    pointF[0] = position;
                    trans.pointValuesToPixel(pointF);

                    // Labels whose pixel x falls outside the content area are skipped.
                    if (!viewPortHandler.isInBoundsX(pointF[0]))
                        continue;
                    String date = (String) xAxis.getValues().valueAt(i);
                    if (xAxis.getValueFormatter() != null) {
                        date = xAxis.getValueFormatter().getFormattedValue(date);
                    }
                    if (xAxis.getPosition() == XAxis.BOTTOM) {

                        //文字对齐靠左 并居中
                        if (xOffset == 0) {
                            // xOffset is set once, as the pixel distance from the first visible
                            // label to the next drawn one (keys are consecutive indices). Every
                            // label cell is that wide and starts at the label's transformed position.
                            float[] nextPoint = {position + xAxis.labelModulus, 0};
                            trans.pointValuesToPixel(nextPoint);
                            xOffset = nextPoint[0] - pointF[0];
                        }

                        c.save();

                        // The text wraps inside an xOffset-wide, centre-aligned box. The translate
                        // puts the box's bottom on positionY and its left edge on the label's
                        // pixel position.
                        StaticLayout labelStaticLayout
                                = new StaticLayout(date, txtPaint, (int) xOffset, Layout.Alignment.ALIGN_CENTER, 1.0F, 0, true);

                        float px = pointF[0];
                        c.translate(px, positionY - labelStaticLayout.getHeight());
                        labelStaticLayout.draw(c);
                        c.restore();


                    } else if (xAxis.getPosition() == XAxis.TOP) {
                        //文字对齐靠左 并居中
                        xOffset = viewPortHandler.getContentWidth() / labelCount;
                        c.save();
                        StaticLayout labelStaticLayout = new StaticLayout(date, txtPaint, (int) xOffset, Layout.Alignment.ALIGN_CENTER, 1.0F, 0, true);

                        // At the top, the cell width is the content width divided by the label
                        // count, and placement comes from the loop index i, not the key. For
                        // example, 600px and 6 labels give 100px cells, with label 2 at content
                        // left + 200.
                        float px = viewPortHandler.getContentLeft() + xOffset * i;
                        c.translate(px, positionY - labelStaticLayout.getHeight());
                        labelStaticLayout.draw(c);
                        c.restore();
                    } else {
                        // Half the text width is the margin used to pull a label back inside the
                        // content edges. For example, a 40px label at 10px from the right edge
                        // moves 10px left.
                        float width = Utils.calcTextWidth(labelPaint, date);
                        float halfWidth = width / 2.0f;

                        // 调整不在合法区间内的x轴的labels使之能完整显示
                        if (pointF[0] + halfWidth > chart.getViewPortHandler().getContentRight())
                            pointF[0] = chart.getViewPortHandler().getContentRight() - halfWidth;
                        else if (pointF[0] - halfWidth < chart.getViewPortHandler().getContentLeft())
                            pointF[0] = chart.getViewPortHandler().getContentLeft() + halfWidth;

                        c.drawText(date, pointF[0], positionY, labelPaint);
                    }

                }
            }
        } else {
            // With no value map there is nothing to place labels from, so drawing throws a
            // RuntimeException whose message names XAxis.setShowLabels().
            throw new RuntimeException("必须调用XAxis.setShowLabels()方法");
        }
    }

    @Override
    protected void drawGridLines(Canvas c) {
        // Draws only when both the axis and its grid are enabled. The paint's colour, width and
        // dash effect are refreshed from the axis on every call.
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {

            float[] position = {0, 0};

            gridPaint.setColor(xAxis.getGridColor());
            gridPaint.setStrokeWidth(xAxis.getGridLineWidth());
            gridPaint.setPathEffect(xAxis.getGridDashPathEffect());

            Path gridLinePath = gridPath;
            gridLinePath.reset();

            if (xAxis.getValues() != null) {
                final int labelCount = xAxis.getValues().size();

                if (xAxis.isCenterAxisLabelsEnabled()) {
                    float left = viewPortHandler.getContentLeft();
                    float unit = (viewPortHandler.getContentRight() - left) / 5;
                    // Five lines at 0 to 4 fifths of the content width. The right edge gets no
                    // line, although it gets a centred label.
                    for (int i = 0; i < 5; i++) {
                        float x = i * unit + left;
                        gridLinePath.moveTo(x, viewPortHandler.getContentTop());
                        gridLinePath.lineTo(x, viewPortHandler.getContentBottom());

                        // The path is drawn after each added segment and reset only after the
                        // loop, so the earlier lines are drawn again each time.
                        c.drawPath(gridLinePath, gridPaint);
                    }
                    gridLinePath.reset();

                } else {
                    float position1 = 0;
                    for (int i = 0; i < labelCount; i += xAxis.labelModulus) {
                        position1 = (float) xAxis.getValues().keyAt(i);
                        position[0] = position1;
                        trans.pointValuesToPixel(position);

                        // Keeps lines whose pixel x lies within the content left and right bounds,
                        // inclusive.
                        if (position[0] >= viewPortHandler.getContentLeftBound()
                                && position[0] <= viewPortHandler.getContentRightBound()) {

                            gridLinePath.moveTo(position[0], viewPortHandler.getContentTop());
                            gridLinePath.lineTo(position[0], viewPortHandler.getContentBottom());

                            c.drawPath(gridLinePath, gridPaint);
                        }
                        // The reset runs every pass, drawn or not, so each drawPath call holds
                        // exactly one line.
                        gridLinePath.reset();
                    }
                }
            } else {
                throw new RuntimeException("必须调用XAxis.setShowLabels()方法");
            }
        }
    }

}
