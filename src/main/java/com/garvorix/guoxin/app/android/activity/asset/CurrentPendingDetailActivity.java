/*
 * Shows the details of one pending order, received as a serialized OrderDataBean, lets the user
 * revoke it or open the stop-setting screen, and keeps its current price up to date.
 * getContentView reads the bean, initView binds views and builds the loading dialog, and initData
 * creates the presenter, fills the views and sets up the K-line bar. Quotes arrive through
 * EventBus in onRecv while resumed, and through the presenter via updateTitleDate. Both choose the
 * sell or buy price by cmd, refresh the views and post the bean back on the bus. Revoking shows
 * the dialog and calls the presenter; the cancel callbacks dismiss it with a success flag that the
 * dialog's listener turns into a toast and, on success, finish.
 */
package com.garvorix.guoxin.app.android.activity.asset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.marsAsset.contract.CurrentPendingDetailContract;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.CurrentPendingDetailPresenter;
import com.garvorix.guoxin.app.android.activity.quotation.HqKlineDb;
import com.garvorix.guoxin.app.android.activity.quotation.HqUtils;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.KlineTopTabView;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.OrderDataBean;
import com.garvorix.guoxin.app.android.bean.QuotationData;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;
import com.garvorix.guoxin.quotation.QuotationInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DateUtils;
import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.StringResolver;
import app.util.ToastHelper;

import app.adt.AdtConnection;

import connection.ConnectionCallback;

/**
 * @description 当前挂单详情
 */
public class CurrentPendingDetailActivity extends BaseActivity implements CurrentPendingDetailContract.View, View.OnClickListener, ConnectionCallback {
    /**
     * Intent extra key that startActivity writes and getContentView reads.
     */
    public static final String ORDER_BEAN = "mOrderBean";
    private OrderDataBean mOrderBean;
    private ImageView viewBack;
    private TextView tv_stop_loss_price;
    private TextView tv_stop_profit_price;
    private TextView tv_buy_in_time;
    private TextView tv_trade_amount;
    private TextView tv_order_number;
    private TextView tv_current_price;
    private TextView tv_position_name;
    private TextView tv_revoke;
    private TextView tv_tag_long_short;
    private TextView tv_buy_price_short;
    private TextView tv_stop_profit_loss;

    private KlineTopTabView klineTopView;
    private CurrentPendingDetailPresenter mPresenter;
    private HqKlineDb hqKlineDb;
    private PmeLoadingDialog pmeLoadingDialog;
    private String name;
    private String msg;

    public static void startActivity(Context context, OrderDataBean mOrderBean) {
        context.startActivity(new Intent(context, CurrentPendingDetailActivity.class).putExtra(ORDER_BEAN, mOrderBean));
    }

    @Override
    protected int getContentView() {
        // If the extra is missing this is null, and initData then skips all setup.
        mOrderBean = (OrderDataBean) getIntent().getSerializableExtra(ORDER_BEAN);
        return LayoutRes.activity_current_pending_detail;
    }

    @Override
    protected void initData() {
        mPresenter = new CurrentPendingDetailPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
        if (mOrderBean != null) {
            //标题及K线栏
            String symbol = mOrderBean.symbol;
            // Symbols whose first three letters equal "lls", ignoring case, map to "LLS"; all
            // others, including blank ones, map to "LLG". For example, "llsusd" gives "LLS", and
            // the presenter receives the lower-case "lls".
            String code = !StringResolver.isBlank(symbol) && symbol.substring(0, 3).equalsIgnoreCase("lls") ? "LLS" : "LLG";
            mPresenter.getTitleDate(code.toLowerCase());
            //当前订单详情
            updateView(mOrderBean);
            //K线
            if (klineTopView != null) {
                klineTopView.removeAllViews();
            }
            // LLS gets 3 and LLG gets 2; this value is stored in the static HqUtils.leftScale and
            // passed to the K-line bar. updateView uses the same 3/2 split as its formatDecimals
            // argument.
            int index = "LLS".equals(code) ? 3 : 2;
            HqUtils.leftScale = index;
            // name is assigned inside updateView, so updateView must run before this call or the
            // bar receives null.
            klineTopView.setData(getContext(), code, name, index);
        }
    }

    @Override
    protected void initListener() {
        viewBack.setOnClickListener(this);
        tv_revoke.setOnClickListener(this);
        tv_stop_profit_loss.setOnClickListener(this);
    }

    @SuppressLint("DefaultLocale")
    private void updateView(OrderDataBean mOrderBean) {
        if (mOrderBean != null) {
            int index = 2;
            String symbol = mOrderBean.symbol;

            if (symbol.toLowerCase().contains("lls")) {
                name = StringResolver.getLocalizedString("local_london_sliver_with_initial");
                index = 3;
            } else {
                name = StringResolver.getLocalizedString("local_london_gold_with_initial");
            }
            //币种类型
            tv_position_name.setText(name);

            // cmd 2 or 4 marks the tag "buy_up" and selects it, and 3 or 5 marks it "buy_down" and
            // deselects it. Any other cmd leaves the tag as it was.
            switch (mOrderBean.cmd) {
                case 2:
                case 4:
                    tv_tag_long_short.setText(StringResolver.getLocalizedString("buy_up"));
                    tv_tag_long_short.setSelected(true);
                    break;
                case 3:
                case 5:
                    tv_tag_long_short.setText(StringResolver.getLocalizedString("buy_down"));
                    tv_tag_long_short.setSelected(false);
                    break;
            }
            //订单号
            tv_order_number.setText(String.format("#%d", mOrderBean.ticket));
            //开仓时间
            String openTime = DateUtils.formatTimestamp(mOrderBean.openTime);
            // Keeps the text from the sixth character on; formatted times of five characters or
            // fewer are shown whole.
            if (openTime.length() > 5)
                openTime = openTime.substring(5);
            tv_buy_in_time.setText(openTime);
            //手数
            tv_trade_amount.setText(NumberFormatter2.formatTwoDecimals(DecimalMath.divide2(mOrderBean.volume, 100.0)));
            //买入价
            tv_buy_price_short.setText(NumberFormatter2.formatDecimals(index, mOrderBean.openPrice));
            //当前价
            tv_current_price.setText(NumberFormatter2.formatDecimals(index, mOrderBean.closePrice));
            //止损
            if (mOrderBean.sl != 0) {
                // A value of 0 means not set and leaves the view's current text unchanged;
                // onActivityResult uses the same 0 convention.
                tv_stop_loss_price.setText(String.format("%s", mOrderBean.sl));
            }
            //止盈
            if (mOrderBean.tp != 0) {
                tv_stop_profit_price.setText(String.format("%s", mOrderBean.tp));
            }
        }
    }

    @Override
    protected void initView() {
        viewBack = $(ResourceIds.viewBack);//返回
        //挂单中
        ((TextView) $(ResourceIds.tv_pending)).setText(StringResolver.getLocalizedString("pending"));
        //止损
        ((TextView) $(ResourceIds.tv_stop_loss_price_label)).setText(StringResolver.getLocalizedString("sl_price_contain_unit"));
        tv_stop_loss_price = $(ResourceIds.tv_stop_loss_price);
        //止盈
        ((TextView) $(ResourceIds.tv_stop_profit_price_label)).setText(StringResolver.getLocalizedString("tp_price_contain_unit"));
        tv_stop_profit_price = $(ResourceIds.tv_stop_profit_price);
        //买入时间
        tv_buy_in_time = $(ResourceIds.tv_buy_in_time);//时间
        ((TextView) $(ResourceIds.tv_buy_in_time_label)).setText(StringResolver.getLocalizedString("buy_in_time"));
        //手数
        tv_trade_amount = $(ResourceIds.tv_trade_amount);//手
        //订单号
        tv_order_number = $(ResourceIds.tv_order_number);
        ((TextView) $(ResourceIds.tv_order_number_label)).setText(StringResolver.getLocalizedString("order_number"));
        //当前价
        ((TextView) $(ResourceIds.current_price_long)).setText(StringResolver.getLocalizedString("current_price_long"));
        tv_current_price = $(ResourceIds.tv_current_price);//当前价格
        tv_position_name = $(ResourceIds.tv_position_name);
        //撤销挂单
        tv_revoke = $(ResourceIds.tv_revoke);
        tv_revoke.setText(StringResolver.getLocalizedString("revoke_position"));
        // The revoke button starts in the selected state; nothing in this class deselects it.
        tv_revoke.setSelected(true);

        //多空标志
        tv_tag_long_short = $(ResourceIds.tv_tag_long_short);
        //买入价
        ((TextView) $(ResourceIds.tv_buy_price_short_label)).setText(StringResolver.getLocalizedString("pending_price_short_contain_unit"));
        tv_buy_price_short = $(ResourceIds.tv_buy_price_short);
        //设置止盈止损
        tv_stop_profit_loss = $(ResourceIds.tv_stop_profit_loss);
        tv_stop_profit_loss.setText(StringResolver.getLocalizedString("set_stop"));
        //k线
        klineTopView = $(ResourceIds.klineTopView);

        // The tag's background is configured once here, and updateView then changes its selected
        // state for each order direction.
        RedGreenColorUtils.setBackGroundRedGreen(tv_tag_long_short);
        //冻结保证金
        ((TextView) $(ResourceIds.tv_trade_money_label)).setText(StringResolver.getLocalizedString("occupied_cash_deposit_contain_unit"));
        //挂单数量
        ((TextView) $(ResourceIds.textView12)).setText(StringResolver.getLocalizedString("pending_amount"));

        // onFailure shows msg, which onCancelFailure stores before dismissing, so that order
        // matters. onSuccess shows a toast and closes the screen.
        pmeLoadingDialog = new PmeLoadingDialog(this, StringResolver.getLocalizedString("removing"), new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onFailure() {
                showToast(msg);
            }

            @Override
            public void onSuccess() {
                showToast(StringResolver.getLocalizedString("revoke_success"));
                finish();
            }
        });
        // onResume reads from hqKlineDb, so it must be created before the first resume.
        hqKlineDb = new HqKlineDb(getContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to requestCode 1111 with resultCode 1. A blank tp or sl extra is stored as 0
        // and shown as the no_set text; a non-blank one is parsed, so "1850.5" becomes 1850.5 and
        // non-numeric text throws NumberFormatException.
        if (requestCode == 1111 && resultCode == 1) {
            String tpStr = data.getStringExtra("tp");
            String slStr = data.getStringExtra("sl");
            if (!StringResolver.isBlank(tpStr)) {
                tv_stop_profit_price.setText(tpStr);
                mOrderBean.tp = Double.parseDouble(tpStr);
            } else {
                tv_stop_profit_price.setText(getResources().getString(StringIds.no_set));
                mOrderBean.tp = 0;
            }

            if (!StringResolver.isBlank(slStr)) {
                tv_stop_loss_price.setText(slStr);
                mOrderBean.sl = Double.parseDouble(slStr);
            } else {
                tv_stop_loss_price.setText(getResources().getString(StringIds.no_set));
                mOrderBean.sl = 0;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, the first back press only rotates to portrait; the next one leaves the
        // screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void networkError() {

    }

    @Override
    public void showToast(String str) {
        ToastHelper.showToast(str);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.viewBack) {
            onBackPressed();
        } else if (id == ResourceIds.tv_revoke) {
            // The cancel request is sent only when the dialog isn't already showing, so repeated
            // taps during a pending revoke send nothing more.
            if (mOrderBean != null && null != pmeLoadingDialog) {
                if (!pmeLoadingDialog.isShowing()) {
                    pmeLoadingDialog.show();
                    mPresenter.cancel(String.valueOf(mOrderBean.ticket));
                }
            }
        } else if (id == ResourceIds.tv_stop_profit_loss) {
            // Sends the current bean to SetStopActivity; its result comes back through
            // onActivityResult.
            SetStopActivity.startActivityForResult(this, mOrderBean);
        }
    }

    @Override
    public void upStopRefresh() {

    }

    @Override
    public void onCancelSuccess() {
        // dismiss(true) leads to the dialog listener's onSuccess, which finishes the activity; it
        // is skipped when the dialog isn't showing.
        if (null != pmeLoadingDialog && pmeLoadingDialog.isShowing()) {
            this.pmeLoadingDialog.dismiss(true);
        }
    }

    @Override
    public void onCancelFailure(String msg) {
        // Stored before dismiss(false) so that the failure callback can show it as a toast.
        this.msg = msg;
        if (null != pmeLoadingDialog && pmeLoadingDialog.isShowing()) {
            this.pmeLoadingDialog.dismiss(false);
        }
    }

    @Override
    public void onConnecting() {
        System.out.print("@@@@CurrentPositionDetail-onConnecting");
    }

    /**
     * onConnected stops the presenter and onFailure resumes it, so presenter-driven updates run
     * after onResume or after a reported failure, until the next connect.
     */
    public void onConnected() {
        System.out.print("@@@@CurrentPositionDetail-onConnected");
        if (mPresenter != null)
            mPresenter.onStop();
    }

    @Override
    public void onFailure() {
        System.out.print("@@@@CurrentPositionDetail-onFailure");
        if (mPresenter != null)
            mPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here without the isRegistered check that onPause uses.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null)
            mPresenter.onStop();
        // onPause undoes onResume's registrations: presenter, EventBus and the connection
        // listener.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        AdtConnection.removeListener(this);
    }

    /**
     * Runs on the main thread. Quotes whose code doesn't appear in the order's symbol, ignoring
     * case, are dropped; for example, symbol "LLSUSD" with code "lls" passes. cmd 2 or 4 takes the
     * sell price, and every other cmd takes the buy price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(QuotationData data) {
        if (!mOrderBean.symbol.toLowerCase().contains(data.code.toLowerCase())) {
            return;
        }
        //收到行情更新数据

        int cmd = mOrderBean.cmd;
        switch (cmd) {
            case 2:
            case 4:
                mOrderBean.closePrice = data.sell;
                break;
            case 3:
            case 5:
                mOrderBean.closePrice = data.buy;
                break;
            default:
                mOrderBean.closePrice = data.buy;
                break;
        }
        updateView(mOrderBean);
        // The only @Subscribe method here takes QuotationData, so this activity doesn't receive
        // its own OrderDataBean post.
        EventBus.getDefault().post(mOrderBean);
        // Converts the quote to QuotationInfo strings so that updateTitleDate can repeat the
        // symbol check and price choice, then refresh the K-line time bar.
        QuotationInfo info = new QuotationInfo();
        info.buy = String.valueOf(data.buy);
        info.code = data.code;
        info.high = String.valueOf(data.high);
        info.last = String.valueOf(data.last);
        info.lastclose = String.valueOf(data.lastClose);
        info.low = String.valueOf(data.low);
        info.name = data.name;
        info.open = String.valueOf(data.open);
        info.quoteTime = String.valueOf(data.quoteTime);
        info.sell = String.valueOf(data.sell);
        info.status = String.valueOf(data.status);
        updateTitleDate(info);//更新k线时间栏
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        AdtConnection.addListener(this);
        if (mPresenter != null)
            mPresenter.onResume();
        // The tab-change flag is consumed once: the stored tab is applied to the bar, then the
        // flag is cleared.
        if (hqKlineDb.getChangeIndex()) {
            klineTopView.performIndex(hqKlineDb.getTabIndex());
            hqKlineDb.changeIndex(false);
        }
    }

    @Override
    public void updateTitleDate(QuotationInfo info) {
        if (!mOrderBean.symbol.toLowerCase().contains(info.code.toLowerCase())) {
            return;
        }
        switch (mOrderBean.cmd) {
            case 2:
            case 4:
                mOrderBean.closePrice = Double.parseDouble(info.sell);
                break;
            case 3:
            case 5:
                mOrderBean.closePrice = Double.parseDouble(info.buy);
                break;
            default:
                mOrderBean.closePrice = Double.parseDouble(info.buy);
                break;
        }

        updateView(mOrderBean);
        EventBus.getDefault().post(mOrderBean);

        // Updates the bar only when it was found in the layout.
        if (klineTopView != null)
            klineTopView.updateLastView(info);//更新k线时间栏

    }
}
