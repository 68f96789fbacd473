/*
 * Shows one open gold or silver position passed in as an OrderDataBean, keeps its price and profit
 * live from quotation events, and lets the user close part or all of it. getContentView reads the
 * bean from the intent, initView binds the widgets, and initData builds the presenter and fills
 * the screen from that bean. While resumed, the activity is registered on EventBus and with
 * AdtConnection. Each QuotationData for the same symbol recomputes closePrice and profit on the
 * shared mOrderBean, redraws the screen and reposts the bean. The close amount lives in amountD,
 * clamped to totalAmountD, and goes to the presenter only after a trade-privilege check.
 */
package com.garvorix.guoxin.app.android.activity.asset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil;
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.CurrentPositionDetailContract;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.CurrentPositionDetailPresenter;
import com.garvorix.guoxin.app.android.activity.quotation.HqKlineDb;
import com.garvorix.guoxin.app.android.activity.quotation.HqUtils;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.KlineTopTabView;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.OrderDataBean;
import com.garvorix.guoxin.app.android.bean.QuotationData;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;
import com.garvorix.guoxin.quotation.QuotationInfo;

import org.greenrobot.eventbus.ThreadMode;

import app.adt.AdtConnection;
import connection.ConnectionCallback;
import app.util.DateUtils;
import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.PriceCalculator;
import app.util.StringResolver;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 当前持仓单详情
 */
public class CurrentPositionDetailActivity extends BaseActivity implements CurrentPositionDetailContract.View, View.OnClickListener, ConnectionCallback, View.OnFocusChangeListener {
    /**
     * Intent extra key. startActivity stores the serializable bean under it, and getContentView
     * reads it back.
     */
    public static final String ORDER_BEAN = "mOrderBean";
    private ImageView viewBack;

    private CurrentPositionDetailPresenter mPresenter;
    private TextView tv_close_position, tv_order_inset_rest, tv_buy_in_time, tv_handling_charge, tv_trade_amount;
    private TextView tv_order_profit_and_loss, tv_order_number, tv_buy_price_short, tv_current_price, tv_stop_loss_price;
    private TextView tv_stop_profit_price, tv_fl;
    /**
     * Toggled by each tap on rl_fee_detail. It starts false, so the fee breakdown is hidden until
     * the first tap.
     */
    private boolean isFeeVisible = false;//控制费用说明显示
    private RelativeLayout rl_fee_detail;
    private LinearLayout ll_fee_detail;
    private TextView iv_tag_long_short, tv_position_name;
    private TextView tv_stop_profit_loss;
    private PmeLoadingDialog pmeLoadingDialog;
    /**
     * Shared order state. updateTitleDate writes closePrice and profit into it, and
     * onActivityResult writes tp and sl.
     */
    private OrderDataBean mOrderBean;
    private String name;
    private TextView tv_trade_money;
    private EditText et_trade_amount;
    /**
     * Holds the last close-failure message so the loading dialog's failure listener can show it as
     * a toast.
     */
    private String msg;
    private ImageView iv_trade_amount_sub, iv_trade_amount_add;
    /**
     * Close amount in the same unit as the edit text, which is volume divided by 100.
     * getCurrentAmount, the +/- buttons and close all write it.
     */
    private double amountD = 0.01;
    private String totalAmount;
    /**
     * Upper bound for the close amount. initTotalAmount sets it to volume / 100; for example, a
     * volume of 150 gives 1.5.
     */
    private double totalAmountD;

    private HqKlineDb hqKlineDb;
    private KlineTopTabView klineTopView;
    private UserInterceptUtil userInterceptUtil;

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void networkError() {

    }

    /**
     * The bean is read here, not in initData, so mOrderBean is already set when initData checks it
     * for null.
     */
    @Override
    protected int getContentView() {
        mOrderBean = (OrderDataBean) getIntent().getSerializableExtra(ORDER_BEAN);

        return LayoutRes.activity_current_position_detail;
    }

    @Override
    protected void initData() {
        mPresenter = new CurrentPositionDetailPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
        if (null != mOrderBean) {
            totalAmountD = mOrderBean.volume;
            String orderName = mOrderBean.symbol;
            // Symbols that start with "lls", in any case, map to LLS and all others to LLG. The
            // lower-cased name is then passed to the presenter's getTitleDate.
            if (!StringResolver.isBlank(orderName) && orderName.substring(0, 3).equalsIgnoreCase("lls")) {
                orderName = "LLS";
            } else {
                orderName = "LLG";
            }

            mPresenter.getTitleDate(orderName.toLowerCase());
            initTotalAmount(mOrderBean);
            updateView(mOrderBean);
            updateStopTpSl(mOrderBean);//设置止盈止损价格

            if (klineTopView != null) {
                klineTopView.removeAllViews();
            }
            // Silver prices use three decimal places and gold uses two, the same digit count
            // updateView uses for the prices.
            HqUtils.leftScale = "LLS".equals(orderName) ? 3 : 2;
            klineTopView.setData(getContext(), orderName, name, HqUtils.leftScale);
        }
    }

    @Override
    protected void initListener() {
        tv_close_position.setOnClickListener(this);
        viewBack.setOnClickListener(this);
        tv_stop_profit_loss.setOnClickListener(this);
        rl_fee_detail.setOnClickListener(this);
        et_trade_amount.setOnFocusChangeListener(this);//监听焦点
        iv_trade_amount_add.setOnClickListener(this);
        iv_trade_amount_sub.setOnClickListener(this);
    }

    /**
     * Sets the close amount to the whole position and shows it with two decimals, for example
     * volume 150 gives "1.50". The cursor is then moved to the end of the text.
     */
    public void initTotalAmount(OrderDataBean mOrderBean) {
        totalAmountD = DecimalMath.divide2(mOrderBean.volume, 100);
        totalAmount = NumberFormatter2.formatTwoDecimals(DecimalMath.divide2(mOrderBean.volume, 100));
        et_trade_amount.setText(totalAmount);
        setFocusIndex(et_trade_amount);
    }

    @Override
    protected void initView() {
        viewBack = $(ResourceIds.viewBack);
        ((TextView)$(ResourceIds.tv_fl_contains_unit)).setText(StringResolver.getLocalizedString("fl_contains_unit"));
        ((TextView)$(ResourceIds.tv_close_amount)).setText(StringResolver.getLocalizedString("close_amount"));//选择平仓金额
        iv_trade_amount_add = $(ResourceIds.iv_trade_amount_add);
        iv_trade_amount_sub = $(ResourceIds.iv_trade_amount_sub);
        et_trade_amount = $(ResourceIds.et_trade_amount);
        et_trade_amount.setHint(StringResolver.getLocalizedString("trade_amount"));
        et_trade_amount.clearFocus();
        tv_trade_money = $(ResourceIds.tv_trade_money);
        ((TextView)$(ResourceIds.tv_stop_loss_price_label)).setText(StringResolver.getLocalizedString("sl_price_contain_unit"));//只损价格
        tv_stop_loss_price = $(ResourceIds.tv_stop_loss_price);
        ((TextView)$(ResourceIds.tv_stop_profit_price_label)).setText(StringResolver.getLocalizedString("tp_price_contain_unit"));//止盈价格
        tv_stop_profit_price = $(ResourceIds.tv_stop_profit_price);
        ((TextView)$(ResourceIds.tv_order_profit_and_loss_label)).setText(StringResolver.getLocalizedString("order_profit_and_loss"));//订单盈亏（平仓）
        tv_order_profit_and_loss = $(ResourceIds.tv_order_profit_and_loss);
        tv_fl = $(ResourceIds.tv_fl);
        ((TextView)$(ResourceIds.tv_buy_in_time_label)).setText(StringResolver.getLocalizedString("buy_in_time"));//买入时间
        tv_buy_in_time = $(ResourceIds.tv_buy_in_time);
        ((TextView)$(ResourceIds.tv_trade_amount_label)).setText(StringResolver.getLocalizedString("trade_amount"));//交易盎司
        tv_trade_amount = $(ResourceIds.tv_trade_amount);
        ((TextView)$(ResourceIds.tv_order_number_label)).setText(StringResolver.getLocalizedString("order_number"));//订单编号
        tv_order_number = $(ResourceIds.tv_order_number);
        ((TextView)$(ResourceIds.tv_current_price_long)).setText(StringResolver.getLocalizedString("current_price_long"));//目前买入价
        tv_current_price = $(ResourceIds.tv_current_price);
        tv_position_name = $(ResourceIds.tv_position_name);
        iv_tag_long_short = (TextView) $(ResourceIds.iv_tag_long_short);
        tv_close_position = (TextView) $(ResourceIds.tv_close_position);//平仓
        tv_close_position.setText(StringResolver.getLocalizedString("close_position"));
        ((TextView)$(ResourceIds.tv_handling_charge_label)).setText(StringResolver.getLocalizedString("fee"));//手续费
        tv_handling_charge = $(ResourceIds.tv_handling_charge);//手续费
        ((TextView)$(ResourceIds.tv_buy_price_short_label)).setText(StringResolver.getLocalizedString("open_price"));//买入价(开仓)
        tv_buy_price_short = $(ResourceIds.tv_buy_price_short);//买入价(开仓)
        ((TextView)$(ResourceIds.tv_order_inset_rest_label)).setText(StringResolver.getLocalizedString("storage_fee"));//过夜费
        tv_order_inset_rest = $(ResourceIds.tv_order_inset_rest);//过夜费
        rl_fee_detail = $(ResourceIds.rl_fee_detail);
        ll_fee_detail = $(ResourceIds.ll_fee_detail);
        ((TextView)$(ResourceIds.tv_fl_detail)).setText(StringResolver.getLocalizedString("contain_charge_and_asset"));//(含手续费与过夜费)
        tv_stop_profit_loss = $(ResourceIds.tv_stop_profit_loss);//止盈止损
        tv_stop_profit_loss.setText(StringResolver.getLocalizedString("set_stop"));
        klineTopView = $(ResourceIds.klineTopView);
        ((TextView)$(ResourceIds.tv_trade_money_label)).setText(StringResolver.getLocalizedString("occupied_cash_deposit_contain_unit"));//占用保证金（美金）
        tv_stop_profit_loss.setSelected(true);
        tv_close_position.setSelected(true);
        RedGreenColorUtils.setBackGroundRedGreen(iv_tag_long_short);
        // Success toasts and finishes the activity. Failure toasts msg, which closePositionFailure
        // stores before it dismisses the dialog.
        pmeLoadingDialog = new PmeLoadingDialog(this, StringResolver.getLocalizedString("closing"), new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onSuccess() {
                showToast(StringResolver.getLocalizedString("close_success"));
                CurrentPositionDetailActivity.this.finish();
            }

            @Override
            public void onFailure() {
                showToast(msg);
            }
        });
        hqKlineDb = new HqKlineDb(getContext());
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ResourceIds.rl_fee_detail) {
            isFeeVisible = !isFeeVisible;
            if (isFeeVisible) {
                ll_fee_detail.setVisibility(View.VISIBLE);
            } else {
                ll_fee_detail.setVisibility(View.GONE);
            }

        } else if (i == ResourceIds.viewBack) {
            onBackPressed();

        } else if (i == ResourceIds.iv_trade_amount_add) {
            // Reads the clamped field value first, then steps up by 0.01 only while below the
            // total. For example, 1.49 with a total of 1.50 becomes 1.50, and 1.50 stays 1.50.
            double currentAmount = getCurrentAmount();
            amountD = currentAmount;
            if (currentAmount < totalAmountD) {
                amountD = DecimalMath.add2(currentAmount, 0.01);
            }
            updateAmount();
            setFocusIndex(et_trade_amount);

        } else if (i == ResourceIds.iv_trade_amount_sub) {
            double currentAmount = getCurrentAmount();
            amountD = currentAmount;
            // Steps down by 0.01 but never below 0.01. For example, 0.02 becomes 0.01, and 0.01 or
            // an empty field (0) becomes 0.01.
            if (amountD > 0.01) {
                amountD = DecimalMath.subtract2(currentAmount, 0.01);
            } else {
                amountD = 0.01;
            }

            updateAmount();//更新金额
            setFocusIndex(et_trade_amount);
        } else if (i == ResourceIds.tv_close_position) {//平仓
            // close runs only when the privilege check emits true. A false result does nothing.
            getUserInterceptUtil().checkPrivilegeTrade().subscribe(granted -> {
                if (granted) close();
            });
        } else if (i == ResourceIds.tv_stop_profit_loss) {//止盈止损
            SetStopActivity.startActivityForResult(this, mOrderBean);

        }
    }

    /**
     * Reads and clamps the field, then writes the clamped value back, so the amount sent is the
     * same one shown. A blank or non-numeric field gives 0, and the method stops with a toast.
     */
    private void close() {//平仓
        getCurrentAmount(); //再次手织剩下金额的值到参数中
        updateAmount();
        if (amountD <= 0) {//数量判断
            showToast(StringResolver.getLocalizedString("trade_count_not_null"));
            return;
        }
        if (null != mOrderBean && null != pmeLoadingDialog) {
            // While the dialog is showing, repeated taps do not send another close request. The
            // request carries the ticket, the chosen amount, the last closePrice and the full
            // position amount.
            if (!pmeLoadingDialog.isShowing()) {//平仓提示框
                pmeLoadingDialog.show();
                mPresenter.closePosition(String.valueOf(mOrderBean.ticket), amountD, mOrderBean.closePrice, totalAmountD);//进行平仓操作
            }

        }
    }

    @Override
    public void onFailure() {//连接失败
        // When the connection fails, the presenter's onResume is called again.
        System.out.print("@@@@CurrentPositionDetail-onFailure");
        if (null != mPresenter)
            mPresenter.onResume();
    }

    @Override
    public void onConnecting() {
        System.out.print("@@@@CurrentPositionDetail-onConnecting");
    }

    public void onConnected() {
        System.out.print("@@@@CurrentPositionDetail-onConnected");
        if (null != mPresenter)
            mPresenter.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(QuotationData recv) {
        // Skips quotes whose code is not contained in the order symbol, ignoring case.
        if (!mOrderBean.symbol.toLowerCase().contains(recv.code.toLowerCase()))
            return;

        // Copies the numeric quote fields into QuotationInfo as strings. updateTitleDate parses
        // buy and sell back to doubles.
        QuotationInfo quotationInfo = new QuotationInfo();
        quotationInfo.buy = String.valueOf(recv.buy);
        quotationInfo.code = recv.code;
        quotationInfo.high = String.valueOf(recv.high);
        quotationInfo.last = String.valueOf(recv.last);
        quotationInfo.lastclose = String.valueOf(recv.lastClose);
        quotationInfo.low = String.valueOf(recv.low);
        quotationInfo.name = recv.name;
        quotationInfo.open = String.valueOf(recv.open);
        quotationInfo.quoteTime = String.valueOf(recv.quoteTime);
        quotationInfo.sell = String.valueOf(recv.sell);
        quotationInfo.status = String.valueOf(recv.status);
        updateTitleDate(quotationInfo);
    }

    @Override
    public void updateTitleDate(QuotationInfo info) {
        if (mOrderBean == null)
            return;
        // cmd 0 is a long position priced at the buy quote, and any other cmd is a short priced at
        // the sell quote. Volume / 100 times a contract multiplier of 5000 for LLS or 100
        // otherwise gives the position size. For example, a gold long of volume 150 opened at
        // 1900.00 with a buy quote of 1902.50 gives 2.50 × 1.5 × 100 = 375.00 plus swaps.
        if (mOrderBean.cmd == 0) {
            mOrderBean.closePrice = Double.parseDouble(info.buy);

            if (mOrderBean.symbol.length() >= 3 && mOrderBean.symbol.substring(0, 3).equalsIgnoreCase("LLS")) {
               mOrderBean.profit =
                    DecimalMath.roundTwo((mOrderBean.closePrice - mOrderBean.openPrice) * mOrderBean.volume / 100.00 * 5000.00 + mOrderBean.swaps);

            } else {
                mOrderBean.profit =
                        DecimalMath.roundTwo((mOrderBean.closePrice - mOrderBean.openPrice) * mOrderBean.volume / 100.00 * 100.00 + mOrderBean.swaps);

            }
        } else {
            // For a short, the price difference is subtracted from swaps. For example, silver
            // volume 100 opened at 24.000 with a sell quote of 24.100 gives swaps − 0.1 × 1 × 5000
            // = swaps − 500.00.
            mOrderBean.closePrice = Double.parseDouble(info.sell);
            if (mOrderBean.symbol.length() >= 3 && mOrderBean.symbol.substring(0, 3).equalsIgnoreCase("LLS")) {
                mOrderBean.profit =
                        DecimalMath.roundTwo(mOrderBean.swaps - (mOrderBean.closePrice - mOrderBean.openPrice) * mOrderBean.volume / 100.00 * 5000.00);

            } else {
                mOrderBean.profit =
                        DecimalMath.roundTwo(mOrderBean.swaps - (mOrderBean.closePrice - mOrderBean.openPrice) * mOrderBean.volume / 100.00 * 100.00);
            }

        }
        updateView(mOrderBean);
        // Reposts the updated bean so other EventBus subscribers can see its new price and profit.
        EventBus.getDefault().post(mOrderBean);
        if (klineTopView != null)
            klineTopView.updateLastView(info);
    }

    @Override
    public void upStopRefresh() {

    }

    @Override
    public void closePositionSuccess() {//平仓成功
        if (null != pmeLoadingDialog && pmeLoadingDialog.isShowing())
            pmeLoadingDialog.dismiss(true);
    }

    @Override
    public void closePositionFailure(String msg) {//平仓失败
        // Stored before the dismiss so the dialog's failure listener toasts this message. The
        // dismiss is skipped once the activity is finishing.
        this.msg = msg;

        if (null != pmeLoadingDialog && pmeLoadingDialog.isShowing()&&!isFinishing()){
            try {
                pmeLoadingDialog.dismiss(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 更新金额
     */
    public void updateAmount() {
        // An amount of 0 or less clears the field, which leaves the hint visible, instead of
        // showing "0.00".
        if (amountD <= 0) {
            et_trade_amount.setText(null);
        } else {
            et_trade_amount.setText(NumberFormatter2.formatTwoDecimals(amountD));
        }
    }

    /**
     * 更新页面控件数据
     */
    @SuppressLint("DefaultLocale")
    private void updateView(OrderDataBean order) {
        // Silver gets three price digits and a 5000 multiplier, and gold gets two digits and 100.
        // name is also set here, and initData passes it to klineTopView.
        if (null != order) {
            //结合合约大小
            int digit = 0;
            int multi = 1;
            if (order.symbol.toLowerCase().contains("lls")){
                digit = 3;
                multi = 5000;
                name = StringResolver.getLocalizedString("local_london_sliver_with_initial");
            }else{
                digit = 2;
                multi = 100;
                name = StringResolver.getLocalizedString("local_london_gold_with_initial");
            }
            tv_position_name.setText(name);
            if (order.cmd == 0) {
                iv_tag_long_short.setText(StringResolver.getLocalizedString("buy_up"));//买涨
                iv_tag_long_short.setSelected(true);
            } else {
                iv_tag_long_short.setText(StringResolver.getLocalizedString("buy_down"));//买跌
                iv_tag_long_short.setSelected(false);
            }
            tv_order_number.setText(String.format("#%d", order.ticket));
            String orderTime = DateUtils.formatTimestamp(order.openTime);
            // Drops the first five characters of the formatted open time when it is longer than
            // five.
            if (orderTime.length() > 5) {
                orderTime = orderTime.substring(5);
            }
            tv_buy_in_time.setText(orderTime);//买入时间

            double trade = DecimalMath.divide2(order.volume, 100);//交易盎司
            tv_trade_amount.setText(NumberFormatter2.formatTwoDecimals(trade));

            double commission = order.commission;
            tv_handling_charge.setText(String.format("%s", commission));//手续费
            tv_order_inset_rest.setText(String.format("%s", order.swaps));//过夜费
            tv_buy_price_short.setText(NumberFormatter2.formatDecimals(digit, order.openPrice));//开仓价
            tv_current_price.setText(NumberFormatter2.formatDecimals(digit, order.closePrice));//目前买入价
            RedGreenColorUtils.setTextWithRedGreen(tv_fl, order.profit);//盈亏
            // The closing P&L shown is profit minus (swaps + commission). The margin text uses
            // volume × 0.01 lots, the symbol's multiplier and the open price.
            double charge = DecimalMath.add2(order.swaps, commission);//手续费+过夜费

            //订单盈亏（平仓）
            tv_order_profit_and_loss.setText(NumberFormatter2.formatTwoDecimals(DecimalMath.subtract2(order.profit, charge)));
            tv_fl.setText(NumberFormatter2.formatThousands(order.profit));//fl(含手续费与过夜费)
            //换算成美金
            tv_trade_money.setText(PriceCalculator.calculateAmount(order.volume * 0.01, multi, order.openPrice));//占用保证金 （美金）
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 1111 with result 1. The "tp" extra fills the take-profit view and
        // mOrderBean.tp, and the "sl" extra fills the stop-loss view and mOrderBean.sl. A blank
        // value shows the no_set text and stores 0.
        if (requestCode == 1111 && resultCode == 1) {
            String sl = data.getStringExtra("tp");
            String tp = data.getStringExtra("sl");
            if (!StringResolver.isBlank(sl)) {
                tv_stop_profit_price.setText(sl);
                mOrderBean.tp = Double.parseDouble(sl);
            } else {
                tv_stop_profit_price.setText(getResources().getString(StringIds.no_set));
                mOrderBean.tp = 0;
            }
            if (!StringResolver.isBlank(tp)) {
                tv_stop_loss_price.setText(tp);
                mOrderBean.sl = Double.parseDouble(tp);
            } else {
                tv_stop_loss_price.setText(getResources().getString(StringIds.no_set));
                mOrderBean.sl = 0;
            }

        }

    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns the screen to portrait, and only a back press in
        // portrait leaves the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Returns the field value clamped to [0, totalAmountD] and also stores it in amountD. Blank or
     * unparsable text gives 0, and for example "9" with a total of 1.5 gives 1.5. The field text
     * itself is not changed here.
     */
    public double getCurrentAmount() {
        String s = et_trade_amount.getText().toString();
        if (StringResolver.isBlank(s)) {
            amountD = 0;
            return amountD;
        }
        try {
            amountD = Double.parseDouble(s);
            if (amountD < 0) {
                amountD = 0;
            } else if (amountD > totalAmountD) {
                amountD = totalAmountD;
            }

        } catch (NumberFormatException e) {
            amountD = 0;
        }

        return amountD;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case ResourceIds.et_trade_amount:
                // On focus loss the typed value is clamped and written back. On focus gain an
                // empty field is refilled with the full position amount, and otherwise the cursor
                // moves to the end.
                if (!hasFocus) {
                    getCurrentAmount();
                    updateAmount();
                } else {
                    if (StringResolver.isBlank(et_trade_amount.getText().toString())) {
                        et_trade_amount.setText(totalAmount);
                    } else {
                        setFocusIndex(et_trade_amount);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置光标问题，放在最后
     */
    public void setFocusIndex(EditText et) {
        String text = et.getText().toString();
        if (!StringResolver.isBlank(text)) {
            // Puts the cursor after the last character. Blank text is left as it is.
            et.setSelection(text.length());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes what onResume sets up: it stops the presenter, removes the EventBus subscription
        // and removes the AdtConnection listener. This way no quotes update the screen while it is
        // not visible.
        if (null != mPresenter)
            mPresenter.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);//注销订阅
        AdtConnection.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check avoids registering twice, and EventBus raises an error on a
        // double registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//注册订阅
        AdtConnection.addListener(this);

        if (null != mPresenter)
            mPresenter.onResume();
        // Applies a tab index saved in HqKlineDb once, then clears the flag so the next resume
        // does not apply it again.
        if (hqKlineDb.getChangeIndex()) {
            klineTopView.performIndex(hqKlineDb.getTabIndex());
            hqKlineDb.changeIndex(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新止盈止损数值
     */
    private void updateStopTpSl(OrderDataBean order) {
        if (order != null) {
            // A value of 0 means no stop is set, so that view keeps its layout text.
            if (order.sl != 0) {
                tv_stop_loss_price.setText(String.format("%s", order.sl));
            }

            if (order.tp != 0) {
                tv_stop_profit_price.setText(String.format("%s", order.tp));
            }
        }
    }

    /**
     * The bean goes in as a Serializable extra under ORDER_BEAN, which getContentView reads back.
     */
    public static void startActivity(Context context, OrderDataBean orderBean) {
        Intent intent = new Intent(context, CurrentPositionDetailActivity.class);
        intent.putExtra(ORDER_BEAN, orderBean);
        context.startActivity(intent);
    }

    public UserInterceptUtil getUserInterceptUtil() {
        // Created on first use and then reused for every later privilege check.
        if (userInterceptUtil == null) {
            userInterceptUtil = new UserInterceptUtil(this);
        }
        return userInterceptUtil;
    }

}
