/*
 * Shows the values of the selected sub-chart indicator (MACD, KDJ, RSI, ADX or ATR) as coloured
 * HTML text, with a title carrying the indicator's parameters. The constructor resolves colour
 * resources into hex strings and sets the title through setBottomChartIndexStr. On each highlight,
 * refreshIndicator picks a show method by the runtime type of the entry's data. Every show method
 * writes the shared decimals field, which formatValue then reads, so decimals must be set right
 * before each formatValue call.
 */
package chart.marker;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.ids.ColorRes;
import app.ids.ResourceIds;

import chart.data.ChartEntry;
import chart.format.ColorStrings;
import chart.indicator.AdxValue;
import chart.indicator.AtrValue;
import chart.indicator.KdjValue;
import chart.indicator.MacdValue;
import chart.indicator.RsiValue;
import chart.utils.DecimalUtils;
import marker.ValueMarkerView;

import com.garvorix.guoxin.app.android.activity.quotation.HqKlineDb;

public class IndicatorMarkerView extends ValueMarkerView {
    private TextView valueView;
    private TextView typeView;
    /**
     * Scratch value shared between the show methods and formatValue: the decimal count of the
     * value about to be formatted.
     */
    private int decimals;

    private final String mainFontColor;
    private final String macdColor;
    private final String difColor;
    private final String deaColor;
    private final String bollColor;
    private final String upperBandColor;
    private final String lowerBandColor;
    private final String rsi1Color;
    private final String rsi2Color;
    private final String rsi3Color;
    private final String kColor;
    private final String dColor;
    private final String jColor;
    private final String adxColor;
    private final String atrColor;
    /**
     * Source of the indicator periods shown in the labels and the title; it is queried on each
     * refresh rather than cached here.
     */
    private HqKlineDb klineDb;
    private boolean isMainChart;
    private Context context;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param layoutResource the layout resource to use for the MarkerView.
     */
    public IndicatorMarkerView(Context context, int layoutResource, String indexStr, boolean isMainChart) {
        super(context, layoutResource);

        this.isMainChart = isMainChart;
        this.context = context;
        valueView = findViewById(ResourceIds.tvContent);
        typeView = findViewById(ResourceIds.tvType);

        klineDb = new HqKlineDb(context);
        // Colours become hex strings because they are inserted into font tags of the HTML passed
        // to Html.fromHtml.
        mainFontColor = ColorStrings.toHex(getResources().getColor(ColorRes.mainFontColor));
        macdColor = ColorStrings.toHex(getResources().getColor(ColorRes.macd));
        difColor = ColorStrings.toHex(getResources().getColor(ColorRes.dif));
        deaColor = ColorStrings.toHex(getResources().getColor(ColorRes.dea));
        bollColor = ColorStrings.toHex(getResources().getColor(ColorRes.boll));
        upperBandColor = ColorStrings.toHex(getResources().getColor(ColorRes.ub));
        lowerBandColor = ColorStrings.toHex(getResources().getColor(ColorRes.lb));
        rsi1Color = ColorStrings.toHex(getResources().getColor(ColorRes.rsi1));
        rsi2Color = ColorStrings.toHex(getResources().getColor(ColorRes.rsi2));
        rsi3Color = ColorStrings.toHex(getResources().getColor(ColorRes.rsi3));
        kColor = ColorStrings.toHex(getResources().getColor(ColorRes.k));
        dColor = ColorStrings.toHex(getResources().getColor(ColorRes.d));
        jColor = ColorStrings.toHex(getResources().getColor(ColorRes.j));
        adxColor = ColorStrings.toHex(getResources().getColor(ColorRes.adx));
        atrColor = ColorStrings.toHex(getResources().getColor(ColorRes.atr));

        // Runs last because it needs klineDb, typeView and isMainChart, all assigned above.
        setBottomChartIndexStr(indexStr);
    }

    /**
     * Counts the characters after the first point; a string with no point, or one starting with a
     * point, gives 0. Example: "12.345" has the point at index 2, so 6 - 1 - 2 = 3. For exponent
     * form such as "1.0E-5" the exponent characters are counted too, giving 4.
     */
    private int countDecimals(String s) {
        // 查找小数点的位置
        int decimalIndex = s.indexOf(".");
        // 如果有小数点, 返回小数点后的字符数量
        if (decimalIndex > 0) {
            return s.length() - 1 - decimalIndex;
        }
        // 如果没有小数点, 返回0
        return 0;
    }

    /**
     * Returns "--" for NaN. Otherwise it returns the String.valueOf text, trimmed by
     * DecimalUtils.format to four places only when decimals exceeds 4. Example: 0.123456f has
     * decimals 6 and goes through format with 4, while 12.5f has decimals 1 and is shown as
     * "12.5".
     */
    private String formatValue(float value) {
        String valueStr;

        if (Float.isNaN(value)) {
            valueStr = "--";
        } else {
            valueStr = String.valueOf(value);

            int maxDecimals = 4;
            if (decimals > maxDecimals) {
                valueStr = DecimalUtils.format(valueStr, maxDecimals);
            }
        }

        return valueStr;
    }

    /**
     * Sets decimals from this value's own text before formatting, so a count taken from an earlier
     * value never applies to it.
     */
    private String formatWithOwnDecimals(float value) {
        decimals = countDecimals(String.valueOf(value));
        return formatValue(value);
    }

    /**
     * Java evaluates the format arguments left to right. formatValue(macd.dif) therefore uses the
     * count set above before formatWithOwnDecimals overwrites it for dea and macd. Moving the dif
     * argument after them would format dif with another value's count.
     */
    private void showMacdText(MacdValue macd) {
        // Each of dif, dea and macd is formatted by its own decimal count.
        decimals = countDecimals(String.valueOf(macd.dif));
        // 使用HTML格式化设置文本的样式
        String text = String.format("<font color='%s'>DIFF:%s</font>&nbsp;&nbsp;" +
                        "<font color='%s'>DEA:%s</font>&nbsp;&nbsp;" +
                        "<font color='%s'>MACD:%s</font>",
                difColor, formatValue(macd.dif),
                deaColor, formatWithOwnDecimals(macd.dea),
                macdColor, formatWithOwnDecimals(macd.macd)
        );
        valueView.setText(Html.fromHtml(text));
    }

    /**
     * Relies on the same argument order as showMacdText: formatValue(kdj.k) uses the count taken
     * from k before d and j reset it.
     */
    private void showKdjText(KdjValue kdj) {
        // Each of k, d and j is formatted by its own decimal count.
        decimals = countDecimals(String.valueOf(kdj.k));
        // 使用HTML格式化设置文本的样式
        String text = String.format("<font color='%s'>K:%s</font>&nbsp;&nbsp;" +
                        "<font color='%s'>D:%s</font>&nbsp;&nbsp;" +
                        "<font color='%s'>J:%s</font>",
                kColor, formatValue(kdj.k),
                dColor, formatWithOwnDecimals(kdj.d),
                jColor, formatWithOwnDecimals(kdj.j)
        );
        valueView.setText(Html.fromHtml(text));
    }

    private void showRsiText(RsiValue rsi) {
        // Each RSI value is formatted by its own decimal count. The RSI periods in the labels are
        // read from klineDb on every refresh.
        decimals = countDecimals(String.valueOf(rsi.rsi1));
        // 使用HTML格式化设置文本的样式
        String text = String.format("<font color='%s'>RSI%s:%s</font>&nbsp;&nbsp;" +
                        "<font color='%s'>RSI%s:%s</font>&nbsp;&nbsp;" +
                        "<font color='%s'>RSI%s:%s</font>",
                rsi1Color, klineDb.getRSI1(), formatValue(rsi.rsi1),
                rsi2Color, klineDb.getRSI2(), formatWithOwnDecimals(rsi.rsi2),
                rsi3Color, klineDb.getRSI3(), formatWithOwnDecimals(rsi.rsi3)
        );
        valueView.setText(Html.fromHtml(text));
    }

    private void showAdxText(AdxValue adx) {
        decimals = countDecimals(String.valueOf(adx.adx));
        // 使用HTML格式化设置文本的样式
        String text = String.format("<font color='%s'>ADX:%s</font>", adxColor,
                formatValue(adx.adx));
        valueView.setText(Html.fromHtml(text));
    }

    private void showAtrText(AtrValue atr) {
        decimals = countDecimals(String.valueOf(atr.atr));
        // 使用HTML格式化设置文本的样式
        String text = String.format("<font color='%s'>ATR:%s</font>", atrColor,
                formatValue(atr.atr));
        valueView.setText(Html.fromHtml(text));
    }

    @Override
    public void refreshIndicator(ChartEntry e,
                                 int position,
                                 int count,
                                 boolean isHighlightVisible) {

        // Hides the value line when the highlight is off, but the text below is still recomputed.
        valueView.setVisibility(isHighlightVisible ? View.VISIBLE : View.GONE);

        // A payload of any other type, or null, matches no branch and leaves the previous text in
        // place.
        Object entry = e.getData();
        if (entry instanceof MacdValue) {
            showMacdText((MacdValue) entry);
        } else if (entry instanceof KdjValue) {
            showKdjText((KdjValue) entry);
        } else if (entry instanceof RsiValue) {
            showRsiText((RsiValue) entry);
        } else if (entry instanceof AdxValue) {
            showAdxText((AdxValue) entry);
        } else if (entry instanceof AtrValue) {
            showAtrText((AtrValue) entry);
        } else {
            // do nothing
        }
    }

    @Override
    public int getYOffset() {
        // On the main chart the marker stays at the anchor height. Otherwise it is offset by its
        // own measured height, which is 0 before layout.
        if (isMainChart) {
            return 0;
        }
        return getHeight();
    }

    /**
     * 设置副图指标参数
     */
    public void setBottomChartIndexStr(String indexStr) {
        // 根据副图指标重新绘制指标名称
        String paramStr = "";
        // A switch on a null String throws NullPointerException, so indexStr must be non-null; an
        // unrecognised name leaves the suffix empty.
        switch (indexStr) {
            case "MACD":
                // Builds "(a,b,c)" from the three periods stored in klineDb; ADX and ATR below use
                // fixed suffixes instead.
                paramStr = "(" + klineDb.getMACD1() + "," + klineDb.getMACD2() + "," + klineDb.getMACD3() + ")";
                break;
            case "KDJ":
                paramStr = "(" + klineDb.getK() + "," + klineDb.getD() + "," + klineDb.getJ() + ")";
                break;
            case "RSI":
                paramStr = "(" + klineDb.getRSI1() + "," + klineDb.getRSI2() + "," + klineDb.getRSI3() + ")";
                break;
            case "ADX":
                paramStr = "(9)";
                break;
            case "ATR":
                paramStr = "(15)";
                break;
            default:
                break;
        }
        // The title always comes from klineDb.getBottomIndex() and not from indexStr, which only
        // selects the suffix. The two branches differ only in whether the title is clickable.
        if (isMainChart) {
            typeView.setClickable(false);
            typeView.setText(klineDb.getBottomIndex() + paramStr);
        } else {
            // 副图可以点击
            typeView.setClickable(true);
            typeView.setText(klineDb.getBottomIndex() + paramStr);
        }
    }
}
