// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the x axis: labels keyed by x index (setShowLabels), drawn every labelModulus-th label or, in
// centred mode, six labels spread evenly over the visible range.
package components;

import android.graphics.Paint;
import android.util.SparseArray;

import formatter.XValueFormatter;

public class XAxis extends AxisBase {
    /** KLineChart's label modes: labels under the chart, or none. */
    public static final int LABEL_POSITION_BOTTOM = 0;
    public static final int LABEL_POSITION_NONE = 1;
    public static final AxisPosition.Side TOP = AxisPosition.Side.TOP;
    public static final AxisPosition.Side BOTTOM = AxisPosition.Side.BOTTOM;

    /** Every labelModulus-th label is drawn; at least 1. */
    public int labelModulus = 1;
    private int labelSpacing = 4;
    private AxisPosition.Side position;
    private SparseArray<String> values;
    private XValueFormatter valueFormatter;
    private boolean centerAxisLabels;
    private Paint.Align textAlign = Paint.Align.CENTER;

    /** Space to keep between two labels, in characters. */
    public void setLabelSpacing(int characters) {
        this.labelSpacing = characters;
    }

    public int getLabelSpacing() {
        return labelSpacing;
    }

    public void setPosition(AxisPosition.Side position) {
        this.position = position;
    }

    /** The side set with setPosition; null draws each label centred on its own x. */
    public AxisPosition.Side getPosition() {
        return position;
    }

    /** The labels, keyed by x index. */
    public void setShowLabels(SparseArray<String> labels) {
        this.values = labels;
    }

    public SparseArray<String> getValues() {
        return values;
    }

    public void setValueFormatter(XValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public XValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** How label text lines up with its x: centred (default) or starting there. */
    public void setTextAlign(Paint.Align align) {
        textAlign = align;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }
}
