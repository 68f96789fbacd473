package marker;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import app.ids.ColorRes;
import app.ids.ResourceIds;

import chart.data.ChartEntry;
import chart.format.ColorStrings;
import chart.utils.DecimalUtils;

import com.garvorix.guoxin.app.android.activity.quotation.HqDefaultValue;

import data.KLineData;

/**
 * Main chart readout of the three moving averages ("MA") or the Bollinger bands ("BOLL") of the
 * highlighted (or last) bar, as coloured HTML text.
 */
public class MaMarkerView extends ValueMarkerView {
    private TextView valueView;
    private final String type;
    private final int decimals;
    private final String firstColor;
    private final String secondColor;
    private final String thirdColor;

    public MaMarkerView(Context context, int layoutResource, String type, boolean isFullScreen, int decimals) {
        super(context, layoutResource);
        this.type = type;
        this.decimals = decimals;
        valueView = findViewById(ResourceIds.tvContent);
        firstColor = ColorStrings.toHex(getResources().getColor(ColorRes.ma5));
        secondColor = ColorStrings.toHex(getResources().getColor(ColorRes.ma10));
        thirdColor = ColorStrings.toHex(getResources().getColor(ColorRes.ma20));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP: 10 dp in full screen, 8 dp otherwise.
        valueView.setTextSize(1, isFullScreen ? 10 : 8);
    }

    private String formatValue(float value) {
        return Float.isNaN(value) ? "--" : DecimalUtils.format(String.valueOf(value), decimals);
    }

    /**
     * Entries without K-line data leave the text as it was. In BOLL the upper band takes the
     * second colour and the middle band the first, as the chart draws them.
     */
    @Override
    public void refreshIndicator(ChartEntry e, int position, int count, boolean isHighlightVisible) {
        if (!(e.getData() instanceof KLineData)) {
            return;
        }
        KLineData k = (KLineData) e.getData();
        String text;
        if ("MA".equals(type)) {
            text = String.format("<font color='%s'>MA%s:%s</font>&nbsp;&nbsp;"
                            + "<font color='%s'>MA%s:%s</font>&nbsp;&nbsp;"
                            + "<font color='%s'>MA%s:%s</font>",
                    firstColor, HqDefaultValue.MA1, formatValue(k.ma5),
                    secondColor, HqDefaultValue.MA2, formatValue(k.ma10),
                    thirdColor, HqDefaultValue.MA3, formatValue(k.ma20));
        } else {
            text = String.format("<font color='%s'>BOLL(%s,%s) MID:%s</font>&nbsp;&nbsp;"
                            + "<font color='%s'>UB:%s</font>&nbsp;&nbsp;"
                            + "<font color='%s'>LB:%s</font>",
                    firstColor, HqDefaultValue.BOLL1, HqDefaultValue.BOLL2, formatValue(k.bollMid),
                    secondColor, formatValue(k.bollUp),
                    thirdColor, formatValue(k.bollLow));
        }
        valueView.setText(Html.fromHtml(text));
    }
}
