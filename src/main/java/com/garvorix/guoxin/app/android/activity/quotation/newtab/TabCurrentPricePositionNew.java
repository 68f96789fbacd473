/*
 * Shows a quotation tab where the user places an instant order on the selected product: live bid
 * and ask prices, change and percent, margin needed for each direction, free margin and a chart
 * header. initView binds the views, registers for EventBus and builds the loading dialog. initData
 * creates the presenter, loads the product list and fills the product picker, and initListener
 * wires the clicks. Quote pushes go through updateQuotations, initPrice and initCurrentPrice once
 * initView has finished. A buy tap reads the displayed price, checks trade privilege and calls the
 * presenter, whose callbacks close the loading dialog; its listener then shows the success popup
 * or a toast, and closing the popup reloads the account.
 */
package com.garvorix.guoxin.app.android.activity.quotation.newtab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil;
import com.garvorix.guoxin.app.android.activity.main.view.MainView;
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.MakeOrderContractNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.MakeOrderPresenterNew;
import com.garvorix.guoxin.app.android.activity.quotation.HqKlineDb;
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

import app.adapter.CommonAdapter;

import java.util.List;

import app.model.AccountInfo;
import app.model.Coordinates;

import org.greenrobot.eventbus.ThreadMode;

import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.PriceCalculator;
import app.util.SharedPrefs;
import app.util.StringResolver;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 即时价格下单
 * */
public class TabCurrentPricePositionNew extends BaseUpdateQuotationsTabView implements MakeOrderContractNew.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Created on first use by getUserInterceptUtil.
     */
    private UserInterceptUtil userInterceptUtil;
    private TextView tv_buy_up, tv_buy_down;
    private LinearLayout ll_content, ll_buy_up, ll_buy_down;
    /**
     * Stays null until getAccountSuccess runs, and rmakeOrder places no order while it is null.
     */
    private AccountInfo tradingAccountData;//交易账户信息
    private TextView tv_available_advance_payment;//可用预付款
    private TextView up_margin_of_occupancy;   //买涨占用保证金
    private TextView down_margin_of_occupancy; //买跌占用保证金
    private InputUnitView inputUnitView;       //输入单位
    private RadioGroup rg_amount;              //单位按钮
    private TextView tv_price_short, tv_exchange_range, tv_exchange_rate;//最新价、涨幅、幅度
    private HqKlineDb hqKlineDb;
    private KlineTopTabView klineTopView;
    //数据
    private int productIndex = -1;
    private String symbol = "";//代码
    private String name = "";//名称
    /**
     * Parsed from the text of the tapped buy button, so it is the rounded value on screen, not the
     * raw quote.
     */
    private float price;//价格
    /**
     * onClick sets this before makeOrder, and the success popup receives it too.
     */
    private int cmd = 0;//0=买涨;1=买跌
    private int scale = 2;//小数点位数
    /**
     * The input listener keeps this current, and rmakeOrder reads it again from the input view
     * just before sending.
     */
    private double amountD = 0.01;//手数
    private int contractUnit = 100;//合约单位
    /**
     * The sell quote fills the buy-up button and the buy-up margin, and buy fills the buy-down
     * side.
     */
    private double sell = 0;//卖
    private double buy = 0;//买
    /**
     * initProduct sets this for each product: 2 for position 0 and 0.15 for position 1.
     */
    private double slippage = 2;//滑点
    private MakeOrderPresenterNew mPresenter;
    private PmeLoadingDialog pmeLoadingDialog;
    private MakeOrderSuccessPop pop;
    /**
     * makeOrderSuccess sets this before it closes the dialog, and the dialog's success callback
     * reads it.
     */
    private Coordinates orderResponseData;//下单数据
    private List<String> products;
    //产品
    private RecyclerView dialogRVProducts;
    private BaseDialog productDialog;
    private TextView tv_product_name;
    private MainView mainView;

    public TabCurrentPricePositionNew(Context context) {
        super(context, StringResolver.getLocalizedString("current_price_trade"), null);
    }

    /**
     * The cast needs the hosting context to be a FragmentActivity.
     */
    private UserInterceptUtil getUserInterceptUtil() {
        if (userInterceptUtil == null) {
            userInterceptUtil = new UserInterceptUtil((FragmentActivity) getContext());
        }
        return userInterceptUtil;
    }

    @SuppressLint("CheckResult")
    private void makeOrder() {
        // Only a true result goes on to the order, and a false result ends the tap without doing
        // anything.
        getUserInterceptUtil().checkPrivilegeTrade()
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        rmakeOrder();
                    }
                });
    }

    /**
     * 下单
     */
    private void rmakeOrder() {
        // Refreshes both margin labels with the current lot count before the checks below.
        updateTotalMoney();

        // Zero or negative lots are rejected with a toast.
        if (amountD <= 0.0) {
            showToast(StringResolver.getLocalizedString("trade_count_not_null"));
            return;
        }
        // Returns without any message until the account has loaded.
        if (tradingAccountData == null) {
            return;
        }

        // A dialog that is already showing blocks a second order from a repeated tap, and no order
        // is sent before initView has created the dialog.
        if (pmeLoadingDialog != null && !pmeLoadingDialog.isShowing()) {
            pmeLoadingDialog.show();

            // The amount sent is whatever the input view holds at this moment, read after the
            // check above.
            amountD = inputUnitView.getValueFloat();

            mPresenter.makeOrder(symbol, price, cmd, (float) amountD, 0, 0, (float) slippage);//请求下单
        }
    }

    /**
     * 实时更新买涨买跌占用保证金
     */
    private synchronized void updateTotalMoney() {
        // Buy-up margin uses sell and buy-down margin uses buy, each with the same lots and
        // contract unit.
        up_margin_of_occupancy.setText(PriceCalculator.calculateAmount(amountD, contractUnit, sell));
        down_margin_of_occupancy.setText(PriceCalculator.calculateAmount(amountD, contractUnit, buy));
    }


    /**
     * Both events rebuild the chart on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hqChange(EventBusHqChange eventBusHqChange) {
        initChart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hqChange(EventBusKlineStyleChange hqChange) {
        initChart();
    }


    /**
     * initView sets this at its very end, so quotes that arrive before the views exist are
     * dropped.
     */
    private boolean inited = false;

    /**
     * Synchronized on this view, like updateTotalMoney.
     */
    public synchronized void initPrice(QuotationInfo quotation) {
        if (inited) {
            initCurrentPrice(quotation);
        }
    }

    public void initCurrentPrice(QuotationInfo quotation) {
        if (quotation != null) {
            // Rounding both quotes to scale means the labels, the margins and the order price all
            // use the same values.
            sell = DecimalMath.round(scale, Double.parseDouble(quotation.sell));
            buy = DecimalMath.round(scale, Double.parseDouble(quotation.buy));
            tv_buy_up.setText(NumberFormatter2.formatDecimals(scale, sell));
            tv_buy_down.setText(NumberFormatter2.formatDecimals(scale, buy));

            double last = Double.parseDouble(quotation.last);
            tv_price_short.setText(NumberFormatter2.formatDecimals(scale, last));

            // The change is last minus the previous close, and the percent is that change times
            // 100 divided by the previous close. For example, last 2010 and previous close 2000
            // give 10 and 0.5.
            double subAll = last - Double.parseDouble(quotation.lastclose);
            double subAllD = DecimalMath.divide2(subAll * 100, Double.parseDouble(quotation.lastclose));

            // A zero change also gets a plus sign, and negative values carry their own minus sign
            // from formatting.
            if (subAll >= 0) {
                tv_exchange_range.setText(String.format("+%s", NumberFormatter2.formatDecimals(scale, subAll)));
                tv_exchange_rate.setText(String.format("+%s%%", NumberFormatter2.formatTwoDecimals(subAllD)));
            } else {
                tv_exchange_range.setText(NumberFormatter2.formatDecimals(scale, subAll));
                tv_exchange_rate.setText(String.format("%s%%", NumberFormatter2.formatTwoDecimals(subAllD)));
            }
            // The latest price is colored by the sign of the change.
            RedGreenColorUtils.setTextWithRedGreen(tv_price_short, subAll);

            updateTotalMoney();
        }
    }

    public void initColor() {
        if (ll_buy_down != null && ll_buy_up != null) {
            // With the default true, buy-down is green and buy-up is red, and false swaps the two.
            if (SharedPrefs.getBoolean(getContext(), "red_green", true)) {
                ll_buy_down.setBackground(getResources().getDrawable(DrawableRes.bt_bg_shape_corner_green));
                ll_buy_up.setBackground(getResources().getDrawable(DrawableRes.bt_bg_shape_corner_red));
            } else {
                ll_buy_down.setBackground(getResources().getDrawable(DrawableRes.bt_bg_shape_corner_red));
                ll_buy_up.setBackground(getResources().getDrawable(DrawableRes.bt_bg_shape_corner_green));
            }
        }
    }

    /**
     * The null check lets this run before initView has bound the label.
     */
    public void initFreeMargin(String number) {
        if (tv_available_advance_payment != null) {
            tv_available_advance_payment.setText(NumberFormatter2.formatThousandsString(number));
        }
    }

    /**
     * Only positions 0 and 1 are set up. Any other position returns at once and leaves the current
     * settings, chart scale included, unchanged.
     */
    public void initProduct(int position, QuotationInfo quotation) {
        switch (position) {
            case 0:
                scale = 2;
                slippage = 2;
                symbol = "LLG";
                contractUnit = 100;
                break;
            case 1:
                scale = 3;
                symbol = "LLS";
                slippage = 0.15;
                contractUnit = 5000;
                break;
            default:
                return;
        }
        // A static field on HqUtils, so other users of that class see the new scale too.
        HqUtils.leftScale = scale;
        // Also sets symbol again, by the same rule as the switch.
        initProductName(position);
        initPrice(quotation);
        updateTotalMoney();
    }

    public void initProductName(int position) {
        // Positions outside the list are ignored, and products must already be loaded by initData.
        if (position < 0 || position > products.size() - 1) {
            return;
        }
        name = products.get(position);
        // Position 0 maps to LLG and every other valid position maps to LLS.
        symbol = position == 0 ? "LLG" : "LLS";//判断代码
        tv_product_name.setText(name);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.tab_current_price_position_new;
    }

    /**
     * Binds every view before any quote can be drawn, and the order of steps matters: the dialog
     * list exists before initData sets its adapter, and inited is set last.
     */
    @Override
    protected void initView() {
        ((RadioButton) $(ResourceIds.rb_amount1)).setText(StringResolver.getLocalizedString("amount1"));
        ((RadioButton) $(ResourceIds.rb_amount2)).setText(StringResolver.getLocalizedString("amount2"));
        ((RadioButton) $(ResourceIds.rb_amount3)).setText(StringResolver.getLocalizedString("amount3"));
        ((RadioButton) $(ResourceIds.rb_amount4)).setText(StringResolver.getLocalizedString("amount4"));
        ((TextView) $(ResourceIds.tv_trade_amount)).setText(StringResolver.getLocalizedString("trade_amount"));
        klineTopView = (KlineTopTabView) $(ResourceIds.klineTopView);
        rg_amount = (RadioGroup) $(ResourceIds.rg_amount);

        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // The hosting context must implement MainView, and initData and onResume rely on this.
        mainView = (MainView) getContext();

        // Builds the product RecyclerView that initData later fills with an adapter.
        initDialog();

        ll_content = (LinearLayout) $(ResourceIds.ll_content);
        ll_buy_up = (LinearLayout) $(ResourceIds.ll_buy_up);
        ll_buy_down = (LinearLayout) $(ResourceIds.ll_buy_down);

        tv_product_name = (TextView) $(ResourceIds.tv_product_name);
        ((TextView) $(ResourceIds.tv_buy_down_label)).setText(StringResolver.getLocalizedString("buy_down"));
        tv_buy_down = (TextView) $(ResourceIds.tv_buy_down);

        ((TextView) $(ResourceIds.tv_buy_up_label)).setText(StringResolver.getLocalizedString("buy_up"));
        tv_buy_up = (TextView) $(ResourceIds.tv_buy_up);

        ((TextView) $(ResourceIds.tv_available_advance_payment_label)).setText(StringResolver.getLocalizedString("available_cash_deposit_contain_unit_colon"));
        tv_available_advance_payment = (TextView) $(ResourceIds.tv_available_advance_payment);

        ((TextView) $(ResourceIds.up_margin_of_occupancy_label)).setText(StringResolver.getLocalizedString("up_occupied_cash_deposit_contain_unit_colon"));
        up_margin_of_occupancy = (TextView) $(ResourceIds.up_margin_of_occupancy);

        ((TextView) $(ResourceIds.down_margin_of_occupancy_label)).setText(StringResolver.getLocalizedString("down_occupied_cash_deposit_contain_unit_colon"));
        down_margin_of_occupancy = (TextView) $(ResourceIds.down_margin_of_occupancy);

        inputUnitView = (InputUnitView) $(ResourceIds.inputUnit);
        inputUnitView.attachView(ll_content);
        inputUnitView.setEditHint(StringResolver.getLocalizedString("trade_amount"));
        // Starts at 0.01, matching the default of amountD.
        inputUnitView.setValue(0.01);
        // No quote has arrived yet, so sell and buy are still 0 when the margins are first
        // computed.
        updateTotalMoney();
        initColor();

        tv_price_short = (TextView) $(ResourceIds.tv_price_short);
        tv_exchange_range = (TextView) $(ResourceIds.tv_exchange_range);
        tv_exchange_rate = (TextView) $(ResourceIds.tv_exchange_rate);

        pop = new MakeOrderSuccessPop(getContext());
        // makeOrderSuccess and makeOrderFailure close this dialog with true and false, and the
        // listener below handles those two results.
        pmeLoadingDialog = new PmeLoadingDialog(getContext(), StringResolver.getLocalizedString("opening"), new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onFailure() {
                // Shows the text that makeOrderFailure stored just before it closed the dialog.
                showToast(msg);
            }

            @Override
            public void onSuccess() {
                if (orderResponseData == null) return;
                // Lots are sent to the popup as hundredths. For example, 0.01 gives 1 and 0.5
                // gives 50. The result is rounded to the nearest whole number.
                int shouShu = (int) Math.round(amountD * 100);//手数(double)*100=(int)整型数
                // The popup receives the product symbol, the two response fields, the local time,
                // the lots in hundredths and the direction.
                OrderDataBean orderDatabean = new OrderDataBean(StringResolver.getLocalizedString("trade"),
                        symbol,
                        orderResponseData.longitude,
                        0,
                        System.currentTimeMillis(),
                        (int) orderResponseData.timestamp,
                        shouShu,
                        cmd,
                        0.00
                );
                pop.showPop(ll_content, orderDatabean);
            }
        });

        // From here on, initPrice accepts quotes.
        inited = true;

        // onResume reads the saved chart tab index from this.
        hqKlineDb = new HqKlineDb(getContext());
    }

    /**
     * 初始化品名列表
     */
    public void initDialog() {
        // Built in code and placed as the content of the product dialog.
        dialogRVProducts = new RecyclerView(getContext());
        dialogRVProducts.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogRVProducts.setLayoutManager(new LinearLayoutManager(getContext()));

        productDialog = new BaseDialog(getContext());
        productDialog.setDialogTitle(StringResolver.getLocalizedString("choose_product"))
                .hideBottom()
                .setLlDialogContent(dialogRVProducts);
    }

    @Override
    protected void initData() {
        mPresenter = new MakeOrderPresenterNew(this);
        // The same list feeds the product names and the picker adapter, so their positions line
        // up.
        products = mainView.getPositions();

        productIndex = mainView.getProductIndex();//获取品名
        // Shows the product name the main view currently has selected.
        initProductName(productIndex);//显示品名(最新)

        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(mainView.getPositions()) {
            @Override
            public int getLayoutId(int position) {
                return LayoutRes.item_product;
            }

            @Override
            public void convert(ViewHolder holder, String productName, int position) {
                TextView tvProductName = (TextView) holder.getView(ResourceIds.tvProductName);
                tvProductName.setText(productName);

                // Hides the divider under the last item.
                if (position == mainView.getPositions().size() - 1) {
                    holder.getView(ResourceIds.vDivider).setVisibility(View.GONE);
                }

                // Highlights the row that matches the current productIndex.
                tvProductName.setSelected(!(productIndex != position));
                tvProductName.setOnClickListener(v -> {
                    // Tapping the selected row only closes the dialog.
                    if (productIndex != position) {
                        productIndex = position;

                        // The main view switches product first. Local settings and the chart
                        // follow only when a quote is available.
                        mainView.initProduct(position);

                        if (mainView.getQuotationInfo() != null) {
                            initProduct(position, mainView.getQuotationInfo());
                            initChart();
                        }
                    }
                    if (productDialog != null && productDialog.isShowing()) {
                        productDialog.dismiss();
                    }
                });
            }
        };
        dialogRVProducts.setAdapter(commonAdapter);

        // Draws the chart with the symbol and name set so far.
        initChart();
    }

    @Override
    protected void initListener() {
        ll_buy_up.setOnClickListener(this);
        ll_buy_down.setOnClickListener(this);
        rg_amount.setOnCheckedChangeListener(this);
        tv_product_name.setOnClickListener(this);

        // Each edit stores the new lots and recomputes both margins.
        inputUnitView.setOnValueChangedListener((v, data) -> {
            amountD = data;
            updateTotalMoney();
        });

        // Reloads the account after the success popup closes, so free margin reflects the new
        // order.
        pop.setOnDismissListener(() -> {
            mPresenter.getAccount();
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the account each time the tab becomes visible.
        mPresenter.getAccount();

        mainView = (MainView) getContext();
        int newProductIndex = mainView.getProductIndex();

        QuotationInfo currentQuotation = mainView.getQuotationInfo();
        if (currentQuotation != null) {
            // Applies the product settings again with the latest quote, but rebuilds the chart
            // only when the product changed, 150 ms later on the chart view's queue.
            initProduct(newProductIndex, currentQuotation);

            if (this.productIndex != newProductIndex) {
                klineTopView.postDelayed(this::initChart, 150);
            }
        }
        // Stored even when no quote was available.
        this.productIndex = newProductIndex;

        //切换升涨跌颜色
        initColor();

        if (klineTopView != null) {
            // Restores the chart tab saved in hqKlineDb.
            klineTopView.performIndex(hqKlineDb.getTabIndex());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getAccountSuccess(AccountInfo accountData) {
        // Shows the free margin first, then keeps the account so rmakeOrder can go ahead.
        initFreeMargin(String.valueOf(accountData.freeMargin));
        tradingAccountData = accountData;
    }

    @Override
    public void makeOrderSuccess(Coordinates model) {
        orderResponseData = model;

        // Passing true selects the dialog's success callback.
        if (pmeLoadingDialog != null && pmeLoadingDialog.isShowing()) {
            pmeLoadingDialog.dismiss(true);
        }
    }

    private String msg;

    @Override
    public void makeOrderFailure(String msg) {
        // Stored so the dialog's failure callback can show it.
        this.msg = msg;

        if (pmeLoadingDialog != null && pmeLoadingDialog.isShowing()) {
            pmeLoadingDialog.dismiss(false);
        }
    }

    public void showToast(Object msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void showToast(String text) {
        ToastHelper.showToast(text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void networkError() {

    }

    @Override
    public void updateQuotations(List<QuotationInfo> quotations) {
        // The pushed list is indexed by productIndex, so its order must match the product
        // positions.
        int validIndex = productIndex;

        if (validIndex >= 0) {
            initPrice(quotations.get(validIndex));

            if (klineTopView != null) {
                klineTopView.updateLastView(quotations.get(validIndex));
            }
        }
    }


    /**
     * 初始化图表
     */
    public void initChart() {
        if (klineTopView != null) {
            // Removes the old chart views before setData builds new ones.
            klineTopView.removeAllViews();
        }
        klineTopView.setData(getContext(), symbol, name, scale);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.ll_buy_up) {
            cmd = 0;
            try {
                // If the label is not a number, the exception is logged and no order is placed.
                price = Float.parseFloat(tv_buy_up.getText().toString());
                makeOrder();//请求下单
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ResourceIds.ll_buy_down) {
            cmd = 1;
            try {
                price = Float.parseFloat(tv_buy_down.getText().toString());
                makeOrder();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ResourceIds.tv_product_name) {
            // Rebinds the rows so the highlight matches productIndex before the dialog opens.
            dialogRVProducts.getAdapter().notifyDataSetChanged();
            productDialog.show();
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each button sets both the step unit and the value to the same amount: 0.01, 0.1, 0.5 or
        // 1.0 lots.
        if (id == ResourceIds.rb_amount1) {
            inputUnitView.setUnit(0.01);
            inputUnitView.setValue(0.01);

        } else if (id == ResourceIds.rb_amount2) {
            inputUnitView.setUnit(0.1);
            inputUnitView.setValue(0.1);

        } else if (id == ResourceIds.rb_amount3) {
            inputUnitView.setUnit(0.5);
            inputUnitView.setValue(0.5);

        } else if (id == ResourceIds.rb_amount4) {
            inputUnitView.setUnit(1.0);
            inputUnitView.setValue(1.0);
        }
    }
}
