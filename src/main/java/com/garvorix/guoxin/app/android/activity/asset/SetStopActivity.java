/*
 * Lets the user set take-profit and stop-loss prices for an order handed in through the launching
 * intent, shows the allowed price range for each, previews the resulting profit or loss, and
 * submits the pair through the presenter. initView binds the views and builds the loading dialog,
 * and initData then reads the order, picks decimals, spread and multiplier from its symbol, fills
 * in prices and ranges, and asks the presenter for a quote, so the views must be bound before
 * initData runs. Quotes arrive through getQuotationsSuccess or the EventBus handler onRecv, and
 * both feed updateQuotations. Tapping the set button shows the loading dialog and calls setStop.
 * setStopSuccess or setStopFailure then closes that dialog, whose listener shows a toast and, on
 * success, returns the values to the caller.
 */
package com.garvorix.guoxin.app.android.activity.asset;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.adt.AdtConnection;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;
import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.StringResolver;
import app.util.ToastHelper;

import com.garvorix.guoxin.app.android.activity.asset.contract.SetStopContract;
import com.garvorix.guoxin.app.android.activity.asset.presenter.SetStopPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.base.BaseDialog;
import com.garvorix.guoxin.app.android.bean.OrderDataBean;
import com.garvorix.guoxin.app.android.bean.QuotationData;
import com.garvorix.guoxin.app.android.view.InputUnitView;
import com.garvorix.guoxin.app.android.view.TitleView;
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;
import com.garvorix.guoxin.quotation.QuotationInfo;

import connection.ConnectionCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetStopActivity extends BaseActivity implements SetStopContract.View, View.OnClickListener, ConnectionCallback {
    private TextView
            tv_open_price_name, tv_open_price, tv_close_price, tv_stop_profit_price, tv_predict_fl_tp,
            tv_stop_loss_price, tv_predict_fl_sl, tv_attention;
    private TextView tv_set_stop;
    private InputUnitView inputStopLoss;
    private InputUnitView inputStopProfit;
    /**
     * Decimal places used to format prices and to round the range bounds: 2 for symbols starting
     * with "llg", else 3, set in updateFormat.
     */
    private int scale;
    /**
     * Distance added to or taken from the reference price to get the take-profit and stop-loss
     * bounds; updateFormat overwrites the default.
     */
    private double slippage;// 差价
    /**
     * Multiplies the price difference in the profit/loss preview: 100 or 5000, chosen in
     * updateFormat.
     */
    private int contractUnit;// 合约乘数
    /**
     * Values 0 and 1 get ranges from the live price; higher values get ranges from the order's own
     * price.
     */
    private int cmd;// 当前订单的买卖方向
    /**
     * +1 for cmd 0, 2 or 4, else -1; multiplying the preview by it makes a price move in the
     * order's favour read as a positive figure.
     */
    private int orientation;// 盈利或亏损方向
    /**
     * Starts as the order's close price and is replaced by every quote that reaches
     * updateQuotations.
     */
    private double currentPriceD = 0;
    private double openPriceD = 0;
    /**
     * Kept so the success listener can put the entered prices back on it and hand it to setResult.
     */
    private Intent intent = null;
    private OrderDataBean orderBean;
    private PmeLoadingDialog pmeLoadingDialog;
    private SetStopContract.Presenter mPresenter;
    /**
     * Last failure text from setStopFailure, read by the dialog's onFailure listener for its
     * toast.
     */
    private String msg;

    {
        /** llg：成交价向上加2.00 向下减2.00 合约乘数100/手 两位小数点
         *  其他：成交价向上加0.15 向下减0.15 合约乘数5000/手 三位小数点
         */
        slippage = 2;
    }

    /**
     * Needs updateFormat to have run first, since the prices are formatted with scale; it also
     * prefills both inputs with the order's existing tp and sl.
     */
    private void initCurrentPrice(OrderDataBean orderBean) {
        if (orderBean != null) {
            currentPriceD = orderBean.closePrice;
            openPriceD = orderBean.openPrice;
            tv_open_price.setText(NumberFormatter2.formatDecimals(scale, openPriceD));
            tv_close_price.setText(NumberFormatter2.formatDecimals(scale, currentPriceD));
            inputStopProfit.setValue(orderBean.tp);
            inputStopLoss.setValue(orderBean.sl);
        }
    }

    /**
     * Value 1, which inside this class hides Activity.RESULT_OK (-1), so callers must compare
     * against this constant.
     */
    public static final int RESULT_OK = 1;
    /**
     * Extra keys under which the entered take-profit and stop-loss are returned to the caller.
     */
    public static final String TP = "tp";
    public static final String SL = "sl";
    public static final int REQUEST_CODE = 1111;

    /**
     * The order travels as a Serializable extra under "orderBean", the key initData reads back.
     */
    public static void startActivityForResult(Activity activity, OrderDataBean orderBean) {
        Intent intent = new Intent(activity, SetStopActivity.class);
        intent.putExtra("orderBean", orderBean);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_setting_stop;
    }

    /**
     * Presenter callback for the quote requested in initData; it takes the same path as pushed
     * quotes.
     */
    @Override
    public void getQuotationsSuccess(QuotationInfo quotationInfos) {
        updateQuotations(quotationInfos);
    }


    @Override
    protected void initData() {
        // The presenter is given this activity's lifecycle scope, so its coroutine work is
        // cancelled when the activity is destroyed.
        mPresenter = new SetStopPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
        intent = getIntent();
        if (intent != null) {
            orderBean = (OrderDataBean) intent.getSerializableExtra("orderBean");
            if (orderBean != null) {
                cmd = orderBean.cmd;
                orientation = (cmd == 0 || cmd == 2 || cmd == 4) ? 1 : -1;
                // Runs before initCurrentPrice so that scale, spread and multiplier are set before
                // prices are shown or ranges computed.
                updateFormat(orderBean);
                initCurrentPrice(orderBean);
                // Orders with cmd 0 or 1 show the order-price label and get ranges from the live
                // price, which later quotes refresh. Other orders show the gd_price label and get
                // fixed ranges from their open price.
                if (cmd <= 1) {
                    tv_open_price_name.setText(StringResolver.getLocalizedString("order_price"));
                    String content = String.format(StringResolver.getLocalizedString("setting_stop_profit_loss_current_price_prompt"), StringResolver.getLocalizedString("current_price"));
                    // Adds the distance warning as a third numbered line under the prompt.
                    tv_attention.setText(String.format("%s\n3、%s", content, StringResolver.getLocalizedString("pending_order_distance_warnings")));
                    updateCurrentPositionStopPrice();
                } else {
                    tv_open_price_name.setText(StringResolver.getLocalizedString("gd_price"));
                    String content = String.format(StringResolver.getLocalizedString("setting_stop_profit_loss_current_price_prompt"), StringResolver.getLocalizedString("gd_price"));
                    tv_attention.setText(String.format("%s\n3、%s", content, StringResolver.getLocalizedString("pending_order_distance_warnings")));
                    updateLimitPositionStopPrice();
                }
                // The quote key is "lls" when the symbol contains "lls" in any case, and "llg"
                // otherwise, including a blank symbol.
                String productName = orderBean.symbol;
                String product = "llg";
                if (StringResolver.isBlank(productName)) {
                    product = "llg";
                } else {
                    String productNameCode = productName.toLowerCase();
                    if (productNameCode.contains("lls")) {
                        product = "lls";
                    } else {
                        product = "llg";
                    }
                }
                mPresenter.getQuotations(product);
            }
        }
    }

    public void initDialog(){
        BaseDialog baseDialog = new BaseDialog(this);
        baseDialog.hideCancel();
        baseDialog.setCancelable(false);

        // Only this dialog is kept in a field. Its listener decides what happens once
        // setStopSuccess or setStopFailure closes it.
        pmeLoadingDialog = new PmeLoadingDialog(this, StringResolver.getLocalizedString("set_stopping"), new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onFailure() {
                showToast(msg);
            }

            @Override
            public void onSuccess() {
                showToast(getResources().getString(StringIds.set_success));
                if (intent != null){
                    // Takes the values held by the inputs at the moment of success and returns
                    // them with result code 1.
                    intent.putExtra(TP,inputStopProfit.getValue());
                    intent.putExtra(SL,inputStopLoss.getValue());
                    setResult(RESULT_OK,intent);
                }
                // Finishes after a success even when there is no intent to carry a result.
                finish();
            }
        });

    }

    @Override
    protected void initListener() {
        tv_set_stop.setOnClickListener(this);
        inputStopProfit.setOnValueChangedListener((view, newValue) -> {
            // A zero or negative entry shows a dash instead of a figure.
            if (newValue <= 0) {
                tv_predict_fl_tp.setText("--");
            } else {
                // 盈利或者亏损方向＊ 手数＊ 量比
                double predictFlTp = (newValue - openPriceD) * orderBean.volume / 100 * contractUnit;
                // Rounded to two decimals before the sign is applied.
                predictFlTp = orientation * DecimalMath.roundTwo(predictFlTp);
                String formatStr = NumberFormatter2.formatThousands(predictFlTp);
                tv_predict_fl_tp.setText(formatStr);
            }
        });

        inputStopLoss.setOnValueChangedListener((view, newValue) -> {
            if (newValue <= 0) {
                tv_predict_fl_sl.setText("--");
            } else {
                // Same formula as the take-profit preview. For a -1 orientation with open 1900.00,
                // entered 1905.00, volume 100 and multiplier 100, the preview is -500.
                double predictFlSl = (newValue - openPriceD) * orderBean.volume / 100 * contractUnit;
                predictFlSl = orientation * DecimalMath.roundTwo(predictFlSl);
                String formatStr = NumberFormatter2.formatThousands(predictFlSl);
                tv_predict_fl_sl.setText(formatStr);
            }
        });
    }

    @Override
    protected void initView() {
        // Registered here as well; onResume registers only when not already registered, and
        // onPause unregisters.
        EventBus.getDefault().register(this);
        ((TitleView) $(ResourceIds.titleView)).setTitle(StringResolver.getLocalizedString("set_stop"));
        tv_open_price_name = $(ResourceIds.tv_open_price_name);
        tv_open_price_name.setText(StringResolver.getLocalizedString("order_price"));
        tv_open_price = $(ResourceIds.tv_open_price);
        tv_close_price = $(ResourceIds.tv_close_price);
        ((TextView) $(ResourceIds.tv_current_price)).setText(StringResolver.getLocalizedString("current_price"));

        ((TextView) $(ResourceIds.tv_tp_price)).setText(StringResolver.getLocalizedString("tp_price"));
        inputStopProfit = $(ResourceIds.stopProfit);
        inputStopProfit.setEditHint(StringResolver.getLocalizedString("please_input_tp"));
        ((TextView) $(ResourceIds.tv_range_contain_unit_sp)).setText(StringResolver.getLocalizedString("range_contain_unit"));
        tv_stop_profit_price = $(ResourceIds.tv_stop_profit_price);
        ((TextView) $(ResourceIds.tv_predict_fl_contain_unit_sp)).setText(StringResolver.getLocalizedString("predict_fl_contain_unit"));
        tv_predict_fl_tp = $(ResourceIds.tv_predict_fl_tp);

        ((TextView) $(ResourceIds.tv_sl_price)).setText(StringResolver.getLocalizedString("sl_price"));
        inputStopLoss = $(ResourceIds.stopLoss);
        inputStopLoss.setEditHint(StringResolver.getLocalizedString("please_input_sl"));
        ((TextView) $(ResourceIds.tv_range_contain_unit_sl)).setText(StringResolver.getLocalizedString("range_contain_unit"));
        tv_stop_loss_price = $(ResourceIds.tv_stop_loss_price);
        ((TextView) $(ResourceIds.tv_predict_fl_contain_unit_sl)).setText(StringResolver.getLocalizedString("predict_fl_contain_unit"));
        tv_predict_fl_sl = $(ResourceIds.tv_predict_fl_sl);
        tv_set_stop = $(ResourceIds.tv_set_stop);
        tv_attention = $(ResourceIds.tv_attention);

        LinearLayout ll_set_stop_content = $(ResourceIds.ll_set_stop_content);
        inputStopProfit.attachView(ll_set_stop_content);
        inputStopLoss.attachView(ll_set_stop_content);

        // Built at the end of view setup so the dialog exists before any tap on the set button.
        initDialog();
    }

    /**
     * Lowercases the first three characters of the symbol. "llg" selects 2 decimals, spread 2,
     * multiplier 100 and an input step of 0.01. Anything else selects 3 decimals, spread 0.15,
     * multiplier 5000 and a step of 0.001.
     */
    public void updateFormat(OrderDataBean orderBean) {
        String productName = orderBean.symbol;
        String productNameCode = productName.substring(0, 3);
        productNameCode = productNameCode.toLowerCase();
        if (StringResolver.allNonBlankAndEqual(productNameCode, "llg")) {
            scale = 2;
            slippage = 2;
            contractUnit = 100;
            inputStopLoss.setUnit(0.01);
            inputStopLoss.setScale(2);
            inputStopProfit.setUnit(0.01);
            inputStopProfit.setScale(2);
        } else {
            scale = 3;
            slippage = 0.15;
            contractUnit = 5000;
            inputStopLoss.setUnit(0.001);
            inputStopLoss.setScale(3);
            inputStopProfit.setUnit(0.001);
            inputStopProfit.setScale(3);
        }
    }

    /**
     * cmd 0, 3 or 5 reads the buy side and every other cmd reads the sell side. The string quote
     * is parsed back to a double, and only cmd 0 and 1 recompute their ranges, so other orders
     * keep ranges based on their open price.
     */
    public void updateQuotations(QuotationInfo quotationInfos) {
        if (quotationInfos != null && orderBean != null) {
            String quotation;
            if (cmd == 0 || cmd == 3 || cmd == 5)
                quotation = quotationInfos.buy;
            else
                quotation = quotationInfos.sell;

            currentPriceD = Double.parseDouble(quotation);
            tv_close_price.setText(NumberFormatter2.formatDecimals(scale, currentPriceD));
            if (cmd <= 1)
                updateCurrentPositionStopPrice();
        }
    }

    /**
     * For cmd 0, take-profit runs from current plus spread up to Double.MAX_VALUE, and stop-loss
     * from 0 to current minus spread. Any other cmd mirrors this. Example with scale 2, spread 2
     * and current 1900.00: cmd 0 gives "≥1902.00" and "≤1898.00", and cmd 1 gives take-profit
     * "≤1898.00" and stop-loss "≥1902.00".
     */
    public void updateCurrentPositionStopPrice() {
        String tpPrice;
        String slPrice;
        double newTPPrice, newSLPrice;
        if (cmd == 0) {
            double startTP, startSL, endTP, endSL;
            newTPPrice = DecimalMath.addScaled(scale, currentPriceD, slippage);// 加
            newSLPrice = DecimalMath.subtractScaled(scale, currentPriceD, slippage);// 减
            tpPrice = "≥" + NumberFormatter2.formatDecimals(scale, newTPPrice);
            slPrice = "≤" + NumberFormatter2.formatDecimals(scale, newSLPrice);
            startTP = newTPPrice;
            endTP = Double.MAX_VALUE;
            startSL = 0d;
            endSL = newSLPrice;
            inputStopProfit.setRange(startTP, endTP);
            inputStopLoss.setRange(startSL, endSL);
        } else {
            double startTP, startSL, endTP, endSL;
            newTPPrice = DecimalMath.subtractScaled(scale, currentPriceD, slippage);// 减
            newSLPrice = DecimalMath.addScaled(scale, currentPriceD, slippage);// 加
            tpPrice = "≤" + NumberFormatter2.formatDecimals(scale, newTPPrice);
            slPrice = "≥" + NumberFormatter2.formatDecimals(scale, newSLPrice);
            startTP = 0d;
            endTP = newTPPrice;
            startSL = newSLPrice;
            endSL = Double.MAX_VALUE;
            inputStopProfit.setRange(startTP, endTP);
            inputStopLoss.setRange(startSL, endSL);
        }
        tv_stop_profit_price.setText(tpPrice);
        tv_stop_loss_price.setText(slPrice);
    }

    /**
     * Same rule as updateCurrentPositionStopPrice, but based on the order's open price. cmd 2 and
     * 4 follow the cmd 0 layout and every other value is mirrored. Example with scale 3, spread
     * 0.15 and open 24.500: take-profit "≥24.650" and stop-loss "≤24.350".
     */
    public void updateLimitPositionStopPrice() {
        if (orderBean == null) return;
        // This local shadows the field and reads the open price straight from the order.
        double openPriceD = orderBean.openPrice;
        String tpPrice;
        String slPrice;
        double newTPPrice, newSLPrice;
        if (cmd == 2 || cmd == 4) {
            double startTP, startSL, endTP, endSL;
            newTPPrice = DecimalMath.addScaled(scale, openPriceD, slippage);// 加
            newSLPrice = DecimalMath.subtractScaled(scale, openPriceD, slippage);// 减
            tpPrice = "≥" + NumberFormatter2.formatDecimals(scale, newTPPrice);
            slPrice = "≤" + NumberFormatter2.formatDecimals(scale, newSLPrice);
            startTP = newTPPrice;
            endTP = Double.MAX_VALUE;
            startSL = 0D;
            endSL = newSLPrice;
            inputStopProfit.setRange(startTP, endTP);
            inputStopLoss.setRange(startSL, endSL);
        } else {
            double startTP, startSL, endTP, endSL;
            newTPPrice = DecimalMath.subtractScaled(scale, openPriceD, slippage);// 减
            newSLPrice = DecimalMath.addScaled(scale, openPriceD, slippage);// 加
            tpPrice = "≤" + NumberFormatter2.formatDecimals(scale, newTPPrice);
            slPrice = "≥" + NumberFormatter2.formatDecimals(scale, newSLPrice);
            startTP = 0d;
            endTP = newTPPrice;
            startSL = newSLPrice;
            endSL = Double.MAX_VALUE;
            inputStopProfit.setRange(startTP, endTP);
            inputStopLoss.setRange(startSL, endSL);
        }
        tv_stop_profit_price.setText(tpPrice);
        tv_stop_loss_price.setText(slPrice);
    }

    @Override
    public void networkError() {

    }

    /**
     * Values are read at tap time. The showing check keeps repeated taps from sending a second
     * request while one is in progress.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.tv_set_stop) {
            double tp = inputStopProfit.getValueFloat();
            double sl = inputStopLoss.getValueFloat();
            if (mPresenter != null && orderBean != null && pmeLoadingDialog != null && !pmeLoadingDialog.isShowing()) {
                pmeLoadingDialog.show();
                // The ticket is sent as a string; the reply comes back through setStopSuccess or
                // setStopFailure.
                mPresenter.setStop(String.valueOf(orderBean.ticket), tp, sl);
            }
        }
    }

    /**
     * Connection callbacks arrive only between onResume, which adds this listener, and onPause,
     * which removes it.
     */
    @Override
    public void onConnected() {
        System.out.print("@@@@CurrentPositionDetail-onConnected");
        if (mPresenter != null) mPresenter.onStop();
    }

    @Override
    public void onConnecting() {

        System.out.print("@@@@CurrentPositionDetail-onConnecting");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A connection failure calls the presenter's onResume.
     */
    @Override
    public void onFailure() {
        System.out.print("@@@@CurrentPositionDetail-onFailure");
        if (mPresenter != null) mPresenter.onResume();
    }

    /**
     * Reverses onResume: stops the presenter, leaves the EventBus and drops the connection
     * listener, so no quotes update the screen while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AdtConnection.removeListener(this);
    }



    /**
     * Delivered on the main thread, so it can touch views directly. Quotes for other symbols are
     * ignored, compared without regard to case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(QuotationData quotation) {
        if (!orderBean.symbol.equalsIgnoreCase(quotation.code.toLowerCase()))
            return;
        QuotationInfo quotationInfo = new QuotationInfo();
        // Numbers are turned into strings to fit QuotationInfo; updateQuotations parses the chosen
        // side back to a double.
        quotationInfo.buy = String.valueOf(quotation.buy);
        quotationInfo.code = quotation.code;
        quotationInfo.high = String.valueOf(quotation.high);
        quotationInfo.last = String.valueOf(quotation.last);
        quotationInfo.lastclose = String.valueOf(quotation.lastClose);
        quotationInfo.low = String.valueOf(quotation.low);
        quotationInfo.name = quotation.name;
        quotationInfo.open = String.valueOf(quotation.open);
        quotationInfo.quoteTime = String.valueOf(quotation.quoteTime);
        quotationInfo.sell = String.valueOf(quotation.sell);
        quotationInfo.status = String.valueOf(quotation.status);
        updateQuotations(quotationInfo);
    }

    @Override
    protected void onResume() {
        // Registers on the EventBus and as a connection listener again after a pause, then lets
        // the presenter resume.
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AdtConnection.addListener(this);

        if (mPresenter != null) mPresenter.onResume();
    }

    /**
     * The message is stored before the dialog is closed so the onFailure listener can show it.
     */
    @Override
    public void setStopFailure(String msg) {
        this.msg = msg;
        if (pmeLoadingDialog != null && pmeLoadingDialog.isShowing()) {
            pmeLoadingDialog.dismiss(false);
        }
    }

    /**
     * The dialog is closed with true only when it is showing; the toast, result and finish are
     * handled by the onSuccess listener built in initDialog.
     */
    @Override
    public void setStopSuccess() {
        if (pmeLoadingDialog != null && pmeLoadingDialog.isShowing()){
            pmeLoadingDialog.dismiss(true);
        }
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showToast(message);
    }
}
