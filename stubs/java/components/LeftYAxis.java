// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// the left y axis; its labels take HqUtils.leftScale decimals unless a formatter is set, and its
// top label can be left out.
package components;

import com.garvorix.guoxin.app.android.activity.quotation.HqUtils;

import chart.utils.DecimalUtils;

public class LeftYAxis extends YAxis {
    private boolean drawTopLabel;
    private boolean hasFormatter;

    public LeftYAxis() {
        super(AxisDependency.LEFT);
    }

    public void setDrawTopLabel(boolean enabled) {
        drawTopLabel = enabled;
    }

    public boolean isDrawTopLabelEnabled() {
        return drawTopLabel;
    }

    @Override
    public void setValueFormatter(formatter.YValueFormatter formatter) {
        super.setValueFormatter(formatter);
        hasFormatter = formatter != null;
    }

    @Override
    public String getFormattedLabel(float value) {
        if (hasFormatter) {
            return super.getFormattedLabel(value);
        }
        return DecimalUtils.format(String.valueOf(value), HqUtils.leftScale);
    }
}
