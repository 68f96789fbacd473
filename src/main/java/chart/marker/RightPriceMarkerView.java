/*
 * Shows the price at the highlighted entry as a label beside the anchor, on the same pattern as
 * the left-side marker. refreshContent picks the KLineData close or the TimeLineEntry price by
 * dataType. updateValue formats a value supplied directly. The horizontal offset depends on
 * isRight.
 */
package chart.marker;

import android.content.Context;
import android.widget.TextView;

import app.ids.ResourceIds;

import chart.data.ChartEntry;
import data.KLineData;
import chart.data.TimeLineEntry;
import chart.utils.DecimalUtils;
import chart.view.ChartMarkerView;

public class RightPriceMarkerView extends ChartMarkerView {

    private TextView valueView;
    private int decimals;
    private final boolean isRight;
    private String dataType;

    public RightPriceMarkerView(String dataType, Context context,
                                int layoutResource,
                                boolean isRight,
                                int decimals) {
        super(context, layoutResource);
        this.dataType = dataType;
        this.isRight = isRight;
        this.decimals = decimals;

        valueView = findViewById(ResourceIds.tvContent);
        findViewById(ResourceIds.llBody);

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 10 dp.
        valueView.setTextSize(1, 10);
    }

    @Override
    public void refreshContent(ChartEntry e, int highlightIndex) {
        // dataType must match the payload class, or the cast throws. A null payload clears the
        // text, while an unrecognised dataType keeps what was shown before.
        if ("kline".equals(dataType)) {
            KLineData entry = (KLineData) e.getData();
            if (entry != null) {
                valueView.setText(DecimalUtils.format(String.valueOf(entry.close),
                        decimals));
                return;
            }
        } else if ("timeline".equals(dataType)) {
            TimeLineEntry entry = (TimeLineEntry) e.getData();
            if (entry != null) {
                valueView.setText(DecimalUtils.format(String.valueOf(entry.price),
                        decimals));
                return;
            }
        } else {
            return;
        }
        valueView.setText("");
    }

    public void updateValue(float valueFloat) {
        valueView.setText(DecimalUtils.format(String.valueOf(valueFloat),
                decimals));
    }

    @Override
    public int getXOffset() {
        // When isRight is true the label stays at the anchor. Otherwise it is shifted right by its
        // own width, which is 0 before layout.
        return isRight ? 0 : getWidth();
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
