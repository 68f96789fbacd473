/*
 * A limit-price pending-order tab that turns live quotes and user input into an order request for
 * the presenter. initView looks up the views, builds the product dialog and the loading dialog,
 * and sets inited last; initListener copies input values into the pendingD, amountD and stop
 * fields. initData and onResume pull the product list, product index and orientation from
 * MainView, and initProduct applies per-product settings and resets the inputs. Quote pushes reach
 * updateQuotations and initPrice, which redraw the price and the allowed pending-price band.
 * makeOrder validates, shows the loading dialog and calls the presenter, whose success or failure
 * callback dismisses that dialog.
 */
package com.garvorix.guoxin.app.android.activity.quotation.newtab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil;
import com.garvorix.guoxin.app.android.activity.main.view.MainView;
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.MakeOrderContractNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.MakeOrderPresenterNew;
import com.garvorix.guoxin.app.android.activity.quotation.HqUtils;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.KlineTopTabView;
import com.garvorix.guoxin.app.android.base.BaseDialog;
import com.garvorix.guoxin.app.android.base.BaseUpdateQuotationsTabView;
import com.garvorix.guoxin.app.android.bean.OrderDataBean;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.eventbus.EventBusHqChange;
import com.garvorix.guoxin.app.android.eventbus.EventBusKlineStyleChange;
import com.garvorix.guoxin.app.android.view.InputUnitView;
import com.garvorix.guoxin.app.android.view.MakeOrderSuccessPop;
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;
import com.garvorix.guoxin.quotation.QuotationInfo;

import app.model.AccountInfo;
import app.model.Coordinates;

import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.PriceCalculator;
import app.util.StringResolver;
import app.util.ToastHelper;

import app.adapter.CommonAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabLimitPricePositionNew extends BaseUpdateQuotationsTabView implements View.OnClickListener
            , CompoundButton.OnCheckedChangeListener, MakeOrderContractNew.View {

    /**
     * Set true only as the last step of initView, so initPrice ignores quotes that arrive before
     * the views it writes are assigned.
     */
    private boolean inited = false;
    // 止盈止损是否可见
    private boolean isTPSLVisible = false;
    /**
     * Shows the product list in dialogRVProducts; built in initDialog, shown from onClick and
     * dismissed after a product row is tapped.
     */
    private BaseDialog productDialog;
    /**
     * 品种的数据
     */
    private int productIndex = -1;
    /**
     * 0 selects the buy-up side, priced from the sell quote; initPendingPrice treats 1 as buy-down
     * and leaves other values without new bounds. Set from MainView in onResume and by the two
     * direction buttons.
     */
    private int orientation = 0;

    private MainView mainView;
    private UserInterceptUtil userInterceptUtil;

    private TextView tv_price_range_min;
    private TextView tv_price_range_max;
    private LinearLayout ll_tp_sl;
    private RelativeLayout rl_stop_tp_sl;
    private TextView tv_buy_down;
    private TextView tv_buy_up;
    private TextView tv_price_short;
    private TextView tv_exchange_range;
    private TextView tv_exchange_rate;
    private TextView tv_product_name;
    private TextView tv_available_advance_payment;
    private TextView tv_occupation_advance_payment;
    private TextView tv_make_order;
    private CheckBox cb_sp;
    private CheckBox cb_sl;
    private InputUnitView pendingPriceInput;
    private InputUnitView pendingAmountInput;
    private InputUnitView stopProfitInput;
    private InputUnitView stopLossInput;
    private RecyclerView dialogRVProducts;

    private KlineTopTabView klineTopView;
    private LinearLayout ll_content;
    /**
     * Filled by makeOrderSuccess before it dismisses the loading dialog, so the dialog's onSuccess
     * can read the order timestamp.
     */
    private Coordinates orderResponseData;

    private PmeLoadingDialog pmeLoadingDialog;
    /**
     * Failure text stored by makeOrderFailure before dismissing the loading dialog; the dialog's
     * onFailure shows it.
     */
    private String msg;

    /**
     * These defaults match case 0 of initProduct and are overwritten whenever a product is
     * applied.
     */
    private int scale = 2;
    private String symbol = "";
    private String name = "";
    private int contractUnit = 100;
    private String pendingPriceMax;
    private String pendingPriceMin;

    /**
     * The band bounds come from initPendingPrice; pendingD and amountD follow the inputs through
     * listeners, and makeOrder re-reads all four order values from the inputs just before sending.
     */
    private double pendingPriceMaxD = 0D;
    private double pendingPriceMinD = 0D;
    private double pendingD = 0D;
    private double amountD = 0D;
    private double stopLossD = 0D;
    private double stopProfitD = 0D;
    /**
     * One distance used three ways: the pending-price band around the quote, the stop-price bounds
     * around the pending price, and the slippage value sent with the order.
     */
    private double slippage = 2D;

    private MakeOrderPresenterNew mPresenter;
    private AccountInfo tradingAccountData;
    private List<String> products;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Both subscribers rebuild the chart on the main thread; registration happens in initView and
     * is undone in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hqChange(EventBusHqChange eventBus) {
        initChart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hqChange(EventBusKlineStyleChange eventBus) {
        initChart();
    }

    public TabLimitPricePositionNew(Context context) {
        super(context, StringResolver.getLocalizedString("limit_price_trade"), null);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.tab_limit_price_position_new;
    }

    @Override
    protected void initListener() {
        tv_buy_down.setOnClickListener(this);
        tv_buy_up.setOnClickListener(this);
        tv_product_name.setOnClickListener(this);
        tv_make_order.setOnClickListener(this);
        cb_sp.setOnCheckedChangeListener(this);
        cb_sl.setOnCheckedChangeListener(this);
        rl_stop_tp_sl.setOnClickListener(this);
        // A new pending price moves the stop-price bounds and the occupied deposit, while a new
        // amount only changes the deposit.
        pendingPriceInput.setOnValueChangedListener((view, value) -> {
            pendingD = value;
            initStopPrice();
            updateTotalMoney();
        });
        pendingAmountInput.setOnValueChangedListener((view, value) -> {
            amountD = value;
            updateTotalMoney();
        });
        // Stop values are only recorded here; makeOrder replaces them with the input value, or 0
        // when the matching checkbox is unchecked.
        stopProfitInput.setOnValueChangedListener((view, value) -> {
            stopProfitD = value;
        });
        stopLossInput.setOnValueChangedListener((view, value) -> {
            stopLossD = value;
        });
    }

    @Override
    protected void initData() {
        // products must be set before initProductName, which checks the position against this
        // list.
        products = mainView.getPositions();
        mPresenter = new MakeOrderPresenterNew(this);
        productIndex = mainView.getProductIndex();
        initProductName(productIndex);
        // Each bind re-reads MainView's list, so the dialog follows the latest product names.
        CommonAdapter<String> adapter = new CommonAdapter<String>(mainView.getPositions()) {
            @Override
            public void convert(ViewHolder holder, String objs, int positions) {
                TextView tv = (TextView) holder.getView(ResourceIds.tvProductName);
                tv.setText(objs);
                // Only the last row hides its divider.
                if (positions == mainView.getPositions().size() - 1) {
                    View divider = holder.getView(ResourceIds.vDivider);
                    divider.setVisibility(View.GONE);
                }
                // The highlight comes from productIndex; onClick calls notifyDataSetChanged before
                // showing the dialog so it matches the current product.
                tv.setSelected(productIndex == positions);
                tv.setOnClickListener(v -> {
                    // Tapping the current product just closes the dialog. Otherwise MainView
                    // switches product, and when a quote is available the inputs are reset and the
                    // chart is rebuilt.
                    if (productIndex != positions) {
                        productIndex = positions;
                        mainView.initProduct(positions);
                        // 更新行情数据
                        if (mainView.getQuotationInfo() != null) {
                            initProduct(positions, mainView.getQuotationInfo());
                            initChart();
                        }
                    }
                    // 隐藏dialog
                    if (productDialog != null && productDialog.isShowing()) {
                        productDialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return LayoutRes.item_product;
            }
        };
        dialogRVProducts.setAdapter(adapter);

        initChart();
    }

    /**
     * 生成图表
     */
    private void initChart() {
        // Clears the chart and rebuilds it from symbol, name and scale, so it must run after
        // initProduct or initProductName has set them.
        if (klineTopView != null) {
            klineTopView.removeAllViews();
        }
        klineTopView.setData(getContext(), symbol, name, scale);
    }

    public void initColor() {
        //改变颜色
        if (tv_buy_up != null && tv_buy_down != null) {
            RedGreenColorUtils.setBackGroundStrokeGreen(tv_buy_down);
            RedGreenColorUtils.setBackGroundStrokeRed(tv_buy_up);
        }
    }

    /**
     * 切换下单方向
     *
     * @param orientation 买入方向
     */
    public void initOrientation(int orientation) {
        initColor();
        // Case 0 marks buy-up selected and every other value marks buy-down. initPendingPrice and
        // initStopPrice read the field orientation, not this parameter; both callers assign the
        // field first.
        switch (orientation) {
            case 0:
                tv_buy_up.setSelected(true);
                tv_buy_down.setSelected(false);
                break;
            default:
                tv_buy_up.setSelected(false);
                tv_buy_down.setSelected(true);

                break;
        }
        initPendingPrice(mainView.getQuotationInfo());
        initStopPrice();
    }

    /**
     * 当前价格计算
     *
     * @param quotationInfo 行情
     */
    private void initCurrentPrice(QuotationInfo quotationInfo) {
        // A null quote changes nothing. The quote fields are strings, so Double.parseDouble throws
        // NumberFormatException on text that is not a number.
        if (quotationInfo != null) {
            tv_price_short.setText(NumberFormatter2.formatDecimals(scale, Double.parseDouble(quotationInfo.last)));
            double diff = Double.parseDouble(quotationInfo.last) - Double.parseDouble(quotationInfo.lastclose);
            // Percent change from the previous close. Example: last 1990, lastclose 2000 gives
            // diff -10 and rate -0.5, so no plus sign is added; a diff of zero or more gets a
            // leading "+".
            double rate = DecimalMath.divide2(diff * 100, Double.parseDouble(quotationInfo.lastclose));

            if (diff >= 0) {
                tv_exchange_range.setText(String.format("+%s", NumberFormatter2.formatDecimals(scale, diff)));
                tv_exchange_rate.setText(String.format("+%s%%", NumberFormatter2.formatTwoDecimals(rate)));
            } else {
                tv_exchange_range.setText(NumberFormatter2.formatDecimals(scale, diff));
                tv_exchange_rate.setText(String.format("%s%%", NumberFormatter2.formatTwoDecimals(rate)));
            }

            RedGreenColorUtils.setTextWithRedGreen(tv_price_short, diff);
        }
    }

    /**
     * 限价初始化
     *
     * @param quotationInfo 行情
     */
    private void initPendingPrice(QuotationInfo quotationInfo) {
        if (quotationInfo == null) return;

        // Buy-up builds the band from the sell quote and buy-down from the buy quote, slippage on
        // either side. Example: sell 1950.00, slippage 2, scale 2 gives max 1952.00 shown as
        // "≥1952.00" and min 1948.00 shown as "≤1948.00".
        switch (orientation) {
            case 0:
                pendingPriceMaxD = DecimalMath.addScaled(scale, Double.parseDouble(quotationInfo.sell), slippage);
                pendingPriceMax = "≥" + NumberFormatter2.formatDecimals(scale, pendingPriceMaxD);

                pendingPriceMinD = DecimalMath.subtractScaled(scale, Double.parseDouble(quotationInfo.sell), slippage);
                pendingPriceMin = "≤" + NumberFormatter2.formatDecimals(scale, pendingPriceMinD);
                break;
            case 1:
                pendingPriceMaxD = DecimalMath.addScaled(scale, Double.parseDouble(quotationInfo.buy), slippage);
                pendingPriceMax = "≥" + NumberFormatter2.formatDecimals(scale, pendingPriceMaxD);

                pendingPriceMinD = DecimalMath.subtractScaled(scale, Double.parseDouble(quotationInfo.buy), slippage);
                pendingPriceMin = "≤" + NumberFormatter2.formatDecimals(scale, pendingPriceMinD);
                break;
            // Any other orientation keeps the previous bounds and texts.
            default:
                break;
        }

        tv_price_range_max.setText(pendingPriceMax);
        tv_price_range_min.setText(pendingPriceMin);
        // The input gets two ranges, 0 to the lower bound and the upper bound to Double.MAX_VALUE,
        // which leaves out the band around the quote.
        pendingPriceInput.setRange(0D, pendingPriceMinD);
        pendingPriceInput.setRange2(pendingPriceMaxD, Double.MAX_VALUE);
        updateTotalMoney();
    }

    /**
     * 更新行情
     */
    public synchronized void initPrice(QuotationInfo quotationInfo) {
        // Synchronized with updateTotalMoney; before initView finishes, quotes are dropped.
        if (inited) {
            initCurrentPrice(quotationInfo);
            initPendingPrice(quotationInfo);
        }
    }


    private void initFreeMargin(String s) {
        // Shows available funds with thousands formatting once the view exists.
        if (tv_available_advance_payment != null)
            tv_available_advance_payment.setText(NumberFormatter2.formatThousandsString(s));
    }

    private void initProductName(int position) {
        // An out-of-range position leaves name and symbol unchanged. Index 0 maps to "LLG" and any
        // other valid index to "LLS".
        if (position >= 0 && position <= products.size() - 1) {
            name = products.get(position);
            symbol = position == 0 ? "LLG" : "LLS";
            tv_product_name.setText(name);
        }
    }

    /**
     * 止盈止损价格初始化
     */
    private void initStopPrice() {
        // Stop bounds sit one slippage away from the pending price. Buy-up: take-profit ≥
        // pending+slippage and stop-loss ≤ pending−slippage. Buy-down reverses them. Example:
        // pending 1950, slippage 2 gives TP ≥1952.00 and SL ≤1948.00 for buy-up; pending 1 gives
        // 1−2 = −1, clipped to 0.
        double min, max;
        String stopProfitHint;
        String stopLossHint;
        double price = pendingD;
        switch (orientation) {
            case 0:
                min = DecimalMath.addScaled(scale, price, slippage);
                max = DecimalMath.subtractScaled(scale, price, slippage);
                max = max <= 0D ? 0D : max;
                stopProfitHint = StringResolver.getLocalizedString("tp_price") + "≥" + NumberFormatter2.formatDecimals(scale, min);
                stopLossHint = StringResolver.getLocalizedString("sl_price") + "≤" + NumberFormatter2.formatDecimals(scale, max);
                stopProfitInput.setRange(min, Double.MAX_VALUE);
                stopLossInput.setRange(0D, max);
                break;
            default:
                max = DecimalMath.subtractScaled(scale, price, slippage);
                min = DecimalMath.addScaled(scale, price, slippage);
                max = max <= 0D ? 0D : max;
                stopProfitHint = StringResolver.getLocalizedString("tp_price") + "≤" + NumberFormatter2.formatDecimals(scale, max);
                stopLossHint = StringResolver.getLocalizedString("sl_price") + "≥" + NumberFormatter2.formatDecimals(scale, min);
                stopProfitInput.setRange(0D, max);
                stopLossInput.setRange(min, Double.MAX_VALUE);
                break;
        }
        stopProfitInput.setEditHint(stopProfitHint);
        stopLossInput.setEditHint(stopLossHint);
    }

    /**
     * 重新计算占用预付款
     *
     */
    private synchronized void updateTotalMoney() {
        // A pendingD of exactly -1 shows "--"; otherwise calculateAmount gets the amount, the
        // product's contract unit and the pending price.
        if (pendingD == -1D) {
            tv_occupation_advance_payment.setText("--");
        } else {
            tv_occupation_advance_payment.setText(PriceCalculator.calculateAmount(amountD, contractUnit, pendingD));
        }
    }

    // 根据方向和挂单价是否达到上限得出委托类型
    private int getCMD() {
        int cmd;
        if (orientation == 0) {
            // Example with upper bound 1952.00: buy-up at 1953 gives 4 and at 1940 gives 2;
            // buy-down at 1953 gives 3 and at 1940 gives 5. Reaching the bound exactly counts as
            // at or above it.
            cmd = pendingD >= pendingPriceMaxD ? 4 : 2;
        } else {
            cmd = pendingD >= pendingPriceMaxD ? 3 : 5;
        }
        return cmd;
    }

    /**
     * 提交委托
     */
    private void makeOrder() {
        // Checks run against the listener-updated values in this order: price, then amount, then
        // account. With no account loaded yet (onResume requests it), the method returns without a
        // message.
        updateTotalMoney();
        if (pendingD <= 0D) {
            showToast(StringResolver.getLocalizedString("pending_price") + getString(StringIds.cannot_empty));
            return;
        }
        if (amountD <= 0D) {
            showToast(StringResolver.getLocalizedString("trade_amount") + getString(StringIds.cannot_empty));
            return;
        }
        if (tradingAccountData == null) return;

        // A dialog that is already showing blocks a second submit. Values are re-read from the
        // inputs, stops fall to 0 when unchecked, everything is cast to float, and getCMD uses the
        // refreshed pendingD.
        if (pmeLoadingDialog != null && !pmeLoadingDialog.isShowing()) {
            pmeLoadingDialog.show();
            pendingD = pendingPriceInput.getValueFloat();
            amountD = pendingAmountInput.getValueFloat();
            stopProfitD = cb_sp.isChecked() ? stopProfitInput.getValueFloat() : 0D;
            stopLossD = cb_sl.isChecked() ? stopLossInput.getValueFloat() : 0D;
            mPresenter.makeOrder(symbol, (float)pendingD, getCMD(), (float)amountD, (float)stopLossD, (float)stopProfitD, (float)slippage);
        }
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        klineTopView = (KlineTopTabView) $(ResourceIds.klineTopView);

        // The dialog's RecyclerView must exist before initData attaches its adapter.
        initDialog();

        // The hosting context must implement MainView, otherwise this cast throws
        // ClassCastException.
        mainView = (MainView) getContext();

        ll_content = (LinearLayout) $(ResourceIds.ll_content);
        tv_price_range_min = (TextView) $(ResourceIds.tv_price_range_min);
        ((TextView) $(ResourceIds.tv_range_contain_unit)).setText(StringResolver.getLocalizedString("range_contain_unit"));
        tv_price_range_max = (TextView) $(ResourceIds.tv_price_range_max);
        ll_tp_sl = (LinearLayout) $(ResourceIds.ll_tp_sl);
        ((TextView) $(ResourceIds.tv_tp)).setText(StringResolver.getLocalizedString("tp"));
        ((TextView) $(ResourceIds.tv_sl)).setText(StringResolver.getLocalizedString("sl"));
        rl_stop_tp_sl = (RelativeLayout) $(ResourceIds.rl_stop_tp_sl);
        ((TextView)$(ResourceIds.tv_pending_orientation)).setText(StringResolver.getLocalizedString("pending_orientation"));
        tv_buy_down = (TextView) $(ResourceIds.tv_buy_down);
        tv_buy_down.setText(StringResolver.getLocalizedString("buy_down"));
        tv_buy_up = (TextView) $(ResourceIds.tv_buy_up);
        tv_buy_up.setText(StringResolver.getLocalizedString("buy_up"));
        initColor();
        tv_exchange_rate = (TextView) $(ResourceIds.tv_exchange_rate);
        tv_exchange_range = (TextView) $(ResourceIds.tv_exchange_range);
        tv_price_short = (TextView) $(ResourceIds.tv_price_short);
        tv_product_name = (TextView) $(ResourceIds.tv_product_name);
        ((TextView)$(ResourceIds.tv_available_advance_payment_label)).setText(StringResolver.getLocalizedString("available_cash_deposit_contain_unit_colon"));
        tv_available_advance_payment = (TextView) $(ResourceIds.tv_available_advance_payment);
        ((TextView)$(ResourceIds.tv_occupation_advance_payment_label)).setText(StringResolver.getLocalizedString("occupied_cash_deposit_contain_unit_colon"));
        tv_occupation_advance_payment = (TextView) $(ResourceIds.tv_occupation_advance_payment);
        tv_make_order = (TextView) $(ResourceIds.tv_make_order);
        tv_make_order.setText(StringResolver.getLocalizedString("confirm_pending"));
        tv_make_order.setSelected(true);
        cb_sp = (CheckBox) $(ResourceIds.cb_sp);
        cb_sl = (CheckBox) $(ResourceIds.cb_sl);

        ((TextView)$(ResourceIds.tv_pending_price)).setText(StringResolver.getLocalizedString("pending_price"));
        ((TextView)$(ResourceIds.tv_pending_amount)).setText(StringResolver.getLocalizedString("pending_amount"));
        pendingPriceInput = (InputUnitView) $(ResourceIds.pendingPrice);
        pendingPriceInput.setEditHint(StringResolver.getLocalizedString("pending_price"));
        pendingAmountInput = (InputUnitView) $(ResourceIds.pendingAmount);
        pendingAmountInput.setEditHint(StringResolver.getLocalizedString("pending_amount"));
        ((TextView)$(ResourceIds.tv_tp_price)).setText(StringResolver.getLocalizedString("tp_price"));
        stopProfitInput = (InputUnitView) $(ResourceIds.stopProfit);
        stopProfitInput.setEditHint(StringResolver.getLocalizedString("stop_profit_price"));
        ((TextView)$(ResourceIds.tv_sl_price)).setText(StringResolver.getLocalizedString("sl_price"));
        ((TextView)$(ResourceIds.tv_pending_order_distance_warnings)).setText(StringResolver.getLocalizedString("pending_order_distance_warnings"));
        stopLossInput = (InputUnitView) $(ResourceIds.stopLoss);
        stopLossInput.setEditHint(StringResolver.getLocalizedString("stop_loss_price"));

        // All four inputs attach to the same content container.
        pendingPriceInput.attachView(ll_content);
        pendingAmountInput.attachView(ll_content);
        stopProfitInput.attachView(ll_content);
        stopLossInput.attachView(ll_content);

        // Stop inputs start disabled; onCheckedChanged enables each one when its checkbox is
        // checked.
        stopProfitInput.setEditEnable(false);
        stopLossInput.setEditEnable(false);

        // makeOrderFailure stores msg and makeOrderSuccess stores orderResponseData before each
        // dismisses this dialog, so whichever callback runs finds its data set.
        pmeLoadingDialog = new PmeLoadingDialog(getContext(), StringResolver.getLocalizedString("limiting"), new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onFailure() {
                showToast(msg);
            }

            @Override
            public void onSuccess() {
                if (orderResponseData == null) return;

                // Scales the lot count by 100 and rounds. For example, 1.5 lots becomes 150.
                final int amount = (int) Math.round(amountD * 100);

                // The summary uses the values makeOrder sent, with the server timestamp cast to
                // int and the command recomputed through getCMD.
                OrderDataBean orderDataBean = new OrderDataBean(StringResolver.getLocalizedString("pending"),
                        symbol, pendingD, stopLossD, System.currentTimeMillis(), (int) orderResponseData.timestamp, amount, getCMD(), stopProfitD);
                new MakeOrderSuccessPop(getContext()).showPop(ll_content, orderDataBean);
            }
        });
        // Last step, so initPrice only starts drawing after every view field above is assigned.
        inited = true;
    }

    private void initDialog() {
        // The list is built in code and placed in a BaseDialog with its bottom section hidden.
        dialogRVProducts = new RecyclerView(getContext());
        dialogRVProducts.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogRVProducts.setLayoutManager(new LinearLayoutManager(getContext()));
        productDialog = new BaseDialog(getContext());
        productDialog.setDialogTitle(StringResolver.getLocalizedString("choose_product")).hideBottom().setLlDialogContent(dialogRVProducts);
    }

    /**
     * Created lazily on first trade tap; the context must be a FragmentActivity.
     */
    private UserInterceptUtil getUserInterceptUtil() {
        if (userInterceptUtil == null) {
            userInterceptUtil = new UserInterceptUtil((FragmentActivity) getContext());
        }
        return userInterceptUtil;
    }

    @SuppressLint({"NotifyDataSetChanged", "CheckResult"})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.tv_product_name) {
            // Refreshes the row highlights from productIndex before showing the dialog.
            dialogRVProducts.getAdapter().notifyDataSetChanged();
            productDialog.show();
        } else if (id == ResourceIds.rl_stop_tp_sl) {
            // Toggles the stop panel; the header's selected state mirrors whether the panel is
            // visible.
            if (!isTPSLVisible) {
                ll_tp_sl.setVisibility(View.VISIBLE);
            } else {
                ll_tp_sl.setVisibility(View.GONE);
            }
            isTPSLVisible = !isTPSLVisible;
            rl_stop_tp_sl.setSelected(isTPSLVisible);
        } else if (id == ResourceIds.tv_buy_down) {
            orientation = 1;
            initOrientation(orientation);
        } else if (id == ResourceIds.tv_buy_up) {
            orientation = 0;
            initOrientation(orientation);
        } else if (id == ResourceIds.tv_make_order) {
            // An empty symbol means no product has been applied, so nothing happens. The privilege
            // check is asynchronous, and the order is placed only when it emits true.
            if (symbol == null || symbol.isEmpty())  return;
            getUserInterceptUtil().checkPrivilegeTrade().subscribe(traded -> {
                if (traded) {
                    updateTotalMoney();
                    makeOrder();
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        InputUnitView inputUnitView;
        int id = buttonView.getId();
        // Each checkbox enables its own input; other ids are ignored. Unchecking keeps the typed
        // value, but makeOrder then sends 0.
        if (id == ResourceIds.cb_sl) {
            inputUnitView = stopLossInput;
        } else if (id == ResourceIds.cb_sp) {
            inputUnitView = stopProfitInput;
        } else {
            return;
        }
        inputUnitView.setEditEnable(isChecked);
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the account; the result arrives in getAccountSuccess and enables makeOrder.
        mPresenter.getAccount();
        mainView = (MainView) getContext();
        // Orientation and product come from MainView on every resume, and initOrientation runs
        // before initProduct resets the inputs.
        orientation = mainView.getOrientation();
        int productIndex = mainView.getProductIndex();
        initOrientation(orientation);
        if (mainView.getQuotationInfo() != null) {
            initProduct(productIndex, mainView.getQuotationInfo());
            // The chart is rebuilt after a 150 ms delay only when the product differs from the one
            // recorded at the last resume; the field is then updated.
            if (this.productIndex != productIndex) {
                klineTopView.postDelayed(this::initChart, 150L);
            }
        }
        this.productIndex = mainView.getProductIndex();
    }

    private void initProduct(int positions, QuotationInfo quotationInfo) {
        double step;
        // Per-product settings: case 0 uses scale 2, slippage 2, contract unit 100 and step 0.01;
        // case 1 uses scale 3, slippage 0.15, contract unit 5000 and step 0.001. Other positions
        // return before anything changes.
        switch (positions) {
            case 0:
                scale = 2;
                slippage = 2D;
                symbol = "LLG";
                contractUnit = 100;
                step = 0.01D;
                break;
            case 1:
                scale = 3;
                slippage = 0.15D;
                symbol = "LLS";
                contractUnit = 5000;
                step = 0.001D;
                break;
            default:
                return;
        }
        // Shared static value that receives this product's scale.
        HqUtils.leftScale = scale;
        initProductName(positions);
        // Scale and slippage are set above before initPrice, so the new bounds use the new
        // product; the inputs are then cleared to 0 with the new step and scale.
        initPrice(quotationInfo);
        updateTotalMoney();
        pendingPriceInput.setValue(0D);
        pendingPriceInput.setUnit(step);
        pendingPriceInput.setScale(scale);
        pendingAmountInput.setValue(0D);
        stopProfitInput.setValue(0D);
        stopProfitInput.setUnit(step);
        stopProfitInput.setScale(scale);
        stopLossInput.setValue(0D);
        stopLossInput.setUnit(step);
        stopLossInput.setScale(scale);
    }

    @Override
    public void updateQuotations(List<QuotationInfo> quotations) {
        // The quotation list must hold an entry at productIndex; a negative index skips the
        // update.
        if (productIndex >= 0) {
            initPrice(quotations.get(productIndex));
            if (klineTopView != null) {
                klineTopView.updateLastView(quotations.get(productIndex));
            }
        }
    }

    @Override
    public void networkError() {

    }

    @Override
    public void getAccountSuccess(AccountInfo accountInfo) {
        // Storing the account is what lets makeOrder get past its account check.
        initFreeMargin(String.valueOf(accountInfo.availableFunds));
        tradingAccountData = accountInfo;
    }

    @Override
    public void makeOrderSuccess(Coordinates coordinates) {
        // Stored before dismissing so the loading dialog's onSuccess can read the order data.
        orderResponseData = coordinates;
        if (pmeLoadingDialog != null && pmeLoadingDialog.isShowing()) {
            pmeLoadingDialog.dismiss(true);
        }
    }

    @Override
    public void makeOrderFailure(String msg) {
        // Stored before dismissing so the loading dialog's onFailure can show this message.
        this.msg = msg;
        if (pmeLoadingDialog != null && pmeLoadingDialog.isShowing()) {
            pmeLoadingDialog.dismiss(false);
        }
    }
}
