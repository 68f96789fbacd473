// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a y axis: its range (mAxisMinimum..mAxisMaximum, worked out from the data by calculate),
// label count, spacing above and below the data and label placement.
package components;

import chart.utils.DecimalUtils;
import formatter.YValueFormatter;

public class YAxis extends AxisBase {

    /** Which y axis a data set is drawn against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Labels outside the content area (beside it) or inside it. */
    public enum LabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public float mAxisMinimum;
    public float mAxisMaximum;
    private final AxisDependency dependency;
    private int labelCount = 6;
    private float spaceTop = 10f;
    private final float spaceBottom = 10f;
    private boolean inverted;
    private boolean startAtZero;
    private LabelPosition labelPosition = LabelPosition.OUTSIDE_CHART;
    private YValueFormatter valueFormatter;
    private float fixedMin = Float.NaN;
    private float fixedMax = Float.NaN;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    /** Number of labels (and grid lines), spread evenly from minimum to maximum; at least 2. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Space above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean isInverted() {
        return inverted;
    }

    /** Keeps zero inside the range. */
    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public void setLabelPosition(LabelPosition position) {
        labelPosition = position;
    }

    public LabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void setValueFormatter(YValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Fixes the range; calculate then ignores the data. NaN lets the data decide again. */
    public void setAxisRange(float min, float max) {
        fixedMin = min;
        fixedMax = max;
    }

    /** Works out mAxisMinimum and mAxisMaximum from the lowest and highest value drawn. */
    public void calculate(float dataMin, float dataMax) {
        if (!Float.isNaN(fixedMin) && !Float.isNaN(fixedMax)) {
            mAxisMinimum = fixedMin;
            mAxisMaximum = fixedMax;
            return;
        }
        if (Float.isNaN(dataMin) || Float.isNaN(dataMax)) {
            dataMin = 0f;
            dataMax = 0f;
        }
        if (startAtZero) {
            dataMin = Math.min(dataMin, 0f);
            dataMax = Math.max(dataMax, 0f);
        }
        float range = dataMax - dataMin;
        if (range == 0f) {
            // a flat series gets one unit (or 1% of its size) above and below
            range = Math.max(Math.abs(dataMax) / 100f, 1f);
            dataMax += range / 2f;
            dataMin -= range / 2f;
        }
        mAxisMaximum = dataMax + range / 100f * spaceTop;
        mAxisMinimum = dataMin - range / 100f * spaceBottom;
        if (startAtZero && dataMin >= 0f) {
            mAxisMinimum = 0f;
        }
    }

    /** The text of a label for value. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.format(value);
        }
        return DecimalUtils.format(String.valueOf(value), 2);
    }
}
