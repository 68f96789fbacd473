/*
 * Shows the details of one closed order, read from the intent's "data" extra. initView binds the
 * views and sets their fixed labels. initData then fills them from the ClosePL record: it picks
 * the price precision from the symbol, the direction from cmd and the close reason from the order
 * comment. initData uses the fields bound in initView, so initView must run first. The intent must
 * also carry the extra, because a missing record fails on its first use.
 */
package com.garvorix.guoxin.app.android.activity.asset;

import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.ClosePL;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.view.OrderItemView;
import com.garvorix.guoxin.app.android.view.TitleView;

import app.util.DateUtils;
import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.StringResolver;

public class OrderDetailActivity extends BaseActivity {
    private TextView symbolName;//品种
    private TextView buyType;//买涨买跌
    private TextView amount;//手数
    private TextView buyPrice;//买入价
    private TextView closePrice;//平仓价
    private TextView closePL;//平仓盈亏
    private TextView interest;//利息
    private OrderItemView orderNumber;
    private OrderItemView orderAmount;
    private OrderItemView createType;
    private OrderItemView createPrice;
    private OrderItemView stopLossPrice;
    private OrderItemView closeType;
    private OrderItemView orderClosePrice;
    private OrderItemView orderTime;
    private OrderItemView stopProfitPrice;
    private OrderItemView closeOrderTime;
    /**
     * Closed-order record taken from the intent. It is read once in initData and not changed
     * afterwards.
     */
    private ClosePL data;

    @Override
    protected int getContentView() {
        return LayoutRes.activity_order_detail;
    }

    @Override
    protected void initData() {
        data = (ClosePL) getIntent().getParcelableExtra("data");
        String s = "";
        // Symbols containing "lls" in any case get the silver label and 3 decimals, and all others
        // get the gold label and 2. This precision is used for the open, close and swap values
        // below.
        int digits = 2;
        if (data.getSymbol().toLowerCase().contains("lls")) {
            s = StringResolver.getLocalizedString("local_london_sliver_with_initial");
            digits = 3;
        } else {
            s = StringResolver.getLocalizedString("local_london_gold_with_initial");
            digits = 2;
        }
        symbolName.setText(s);

        // The helper sets the background and text colours; closePL's colour is chosen from the
        // profit value.
        RedGreenColorUtils.setBackGroundRedGreen(buyType);
        RedGreenColorUtils.setTextWithRedGreen(closePL, data.getProfit());
        // A cmd of 0 shows as buy up with the view selected. Any other cmd value shows as buy
        // down, not selected.
        if (data.getCmd() == 0) {
            buyType.setText(StringResolver.getLocalizedString("buy_up"));
            buyType.setSelected(true);
        } else {
            buyType.setText(StringResolver.getLocalizedString("buy_down"));
            buyType.setSelected(false);
        }

        // Volume is divided by 100 to give lots, so a volume of 150 shows as 1.50 followed by the
        // hand label. orderAmount repeats the same value.
        amount.setText(NumberFormatter2.formatTwoDecimals(DecimalMath.divide2(data.getVolume(), 100.0)) + StringResolver.getLocalizedString("hand"));
        buyPrice.setText(NumberFormatter2.formatDecimals(digits, data.getOpenPrice()));
        closePrice.setText(NumberFormatter2.formatDecimals(digits, data.getClosePrice()));
        // Profit is shown with thousands grouping rather than with the symbol's digits.
        closePL.setText(NumberFormatter2.formatThousands(data.getProfit()));
        interest.setText(NumberFormatter2.formatDecimals(digits, data.getSwaps()));

        orderNumber.setText("#" + data.getTicket());
        orderAmount.setText(NumberFormatter2.formatTwoDecimals(DecimalMath.divide2(data.getVolume(), 100.0)) + StringResolver.getLocalizedString("hand"));
        // DateUtils formats the open and close times from the record's timestamps.
        orderTime.setText(DateUtils.formatTimestamp(data.getOpenTime()));

        // The close reason keeps its default when the comment is null or matches no keyword. The
        // checks run sl, then tp, then so, so a comment containing both sl and tp shows as stop
        // loss.
        String closeTypeName = StringResolver.getLocalizedString("trade_order_close_type_default");
        String comment = data.getComment();
        if (comment != null) {
            if (comment.contains("sl")) {
                closeTypeName = StringResolver.getLocalizedString("trade_order_close_type_sl");
            } else if (comment.contains("tp")) {
                closeTypeName = StringResolver.getLocalizedString("trade_order_close_type_sp");
            } else if (comment.contains("so")) {
                closeTypeName = StringResolver.getLocalizedString("trade_order_close_type_so");
            }
        }
        closeType.setText(closeTypeName);
        createPrice.setText(NumberFormatter2.formatDecimals(digits, data.getOpenPrice()));
        orderClosePrice.setText(NumberFormatter2.formatDecimals(digits, data.getClosePrice()));
        closeOrderTime.setText(DateUtils.formatTimestamp(data.getCloseTime()));
        // A zero stop loss or take profit shows as not set. Other values are joined into the text
        // as they are, without the digits precision used for the other prices.
        stopLossPrice.setText(data.getSl() == 0 ? getResources().getString(StringIds.no_set) : data.getSl() + "");
        stopProfitPrice.setText(data.getTp() == 0 ? getResources().getString(StringIds.no_set) : data.getTp() + "");

    }

    /**
     * Registers no listeners, so nothing on this screen reacts to input.
     */
    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        // The hint and label views are needed only here, so they stay local. Only the views that
        // initData fills are kept as fields.
        TextView tv_order_detail_hint = (TextView) findViewById(ResourceIds.tv_order_detail_hint);
        tv_order_detail_hint.setText(StringResolver.getLocalizedString("trade_order_detail_hint"));
        TitleView titleView = (TitleView) findViewById(ResourceIds.title);
        titleView.setTitle(StringResolver.getLocalizedString("trade_order_detail"));

        symbolName = (TextView) findViewById(ResourceIds.symbolName);
        buyType = (TextView) findViewById(ResourceIds.buyType);
        TextView tv_close_position = (TextView) findViewById(ResourceIds.tv_close_position);
        tv_close_position.setText(StringResolver.getLocalizedString("close_position"));
        amount = (TextView) findViewById(ResourceIds.amount);
        TextView tv_order_price = (TextView) findViewById(ResourceIds.tv_order_price);
        tv_order_price.setText(StringResolver.getLocalizedString("order_price"));
        buyPrice = (TextView) findViewById(ResourceIds.buyPrice);
        TextView tv_close_price_label = (TextView) findViewById(ResourceIds.tv_close_price_label);
        tv_close_price_label.setText(StringResolver.getLocalizedString("close_price_short"));
        closePrice = (TextView) findViewById(ResourceIds.closePrice);
        TextView closePL_label = (TextView) findViewById(ResourceIds.closePL_label);
        closePL_label.setText(StringResolver.getLocalizedString("offset_gain_and_loss"));
        closePL = (TextView) findViewById(ResourceIds.closePL);
        TextView interest_label = (TextView) findViewById(ResourceIds.interest_label);
        interest_label.setText(StringResolver.getLocalizedString("storage_fee"));
        interest = (TextView) findViewById(ResourceIds.interest);
        orderNumber = (OrderItemView) findViewById(ResourceIds.orderNumber);
        orderNumber.setHint(StringResolver.getLocalizedString("order_number"));
        orderAmount = (OrderItemView) findViewById(ResourceIds.orderAmount);
        orderAmount.setHint(StringResolver.getLocalizedString("trade_amount"));
        // createType gets its label as text, not as a hint, and initData leaves it unchanged.
        createType = (OrderItemView) findViewById(ResourceIds.createType);
        createType.setText(StringResolver.getLocalizedString("trade_order_create_type"));
        createPrice = (OrderItemView) findViewById(ResourceIds.createPrice);
        createPrice.setHint(StringResolver.getLocalizedString("order_price"));
        stopLossPrice = (OrderItemView) findViewById(ResourceIds.stopLossPrice);
        stopLossPrice.setHint(StringResolver.getLocalizedString("sl_price_contain_unit"));
        // initData overwrites this default text with the close reason it picks from the comment.
        closeType = (OrderItemView) findViewById(ResourceIds.closeType);
        closeType.setText(StringResolver.getLocalizedString("trade_order_close_type_default"));
        orderClosePrice = (OrderItemView) findViewById(ResourceIds.orderClosePrice);
        orderClosePrice.setHint(StringResolver.getLocalizedString("close_price_with_symbol"));
        orderTime = (OrderItemView) findViewById(ResourceIds.orderTime);
        orderTime.setHint(StringResolver.getLocalizedString("open_time"));
        stopProfitPrice = (OrderItemView) findViewById(ResourceIds.stopProfitPrice);
        stopProfitPrice.setHint(StringResolver.getLocalizedString("tp_price_contain_unit"));
        closeOrderTime = (OrderItemView) findViewById(ResourceIds.closeOrderTime);
        closeOrderTime.setHint(StringResolver.getLocalizedString("close_time"));
    }
}
