/*
 * Popup shown after an order is placed, summarising the order and offering shortcuts to set stops
 * or view positions. The constructor inflates the layout and sets fixed labels, wires the click
 * handlers, then sets full-screen, focusable window options. showPop stores the order, fills the
 * fields through updateView, dims the host Activity's window and shows the popup centred. Each
 * close path ends in dismissPop, which removes the dimming. The context passed in must be an
 * Activity, because the dim and undim code and the set-stop action cast it.
 */
package com.garvorix.guoxin.app.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;
import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.PriceCalculator;
import app.util.StringResolver;

import com.garvorix.guoxin.app.android.activity.asset.SetStopActivity;
import com.garvorix.guoxin.app.android.activity.main.MainActivity;
import com.garvorix.guoxin.app.android.activity.quotation.ChartActivity;
import com.garvorix.guoxin.app.android.bean.OrderDataBean;
import com.garvorix.guoxin.app.android.eventbus.RefreshPositionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for the set-stop, check-position and close controls; clicks on the rest of the
 * content view are handled by a separate lambda.
 */
public class MakeOrderSuccessPop extends PopupWindow implements View.OnClickListener{
    private final Context context;
    private View statusView;

    private TextView tv_order_name, tv_check_position;
    private TextView tv_trade_amount_name, tv_trade_amount, tv_open_price_name, tv_open_price;
    private TextView tv_stop_profit_price, tv_stop_loss_price;

    private TextView tv_set_stop,tv_ticket, tv_occupied_cash_deposit;
    private ImageView iv_delete;

    /**
     * Set by showPop and read by onClick; it stays null until the popup has been shown once.
     */
    public OrderDataBean orderDataBean;
    public MakeOrderSuccessPop(final Context context) {
        super(context);
        this.context = context;
        init(context);
        initListener();
        setPopupWindow();
    }

    /**
     * Inflates without a parent because the view becomes the popup's content view, not a child of
     * a layout. Labels whose text does not depend on the order are set here once; updateView later
     * overwrites the labels that differ for pending orders.
     */
    @SuppressLint("InflateParams")
    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        statusView = mInflater.inflate(LayoutRes.activity_make_order_sucess, null);

        tv_order_name = statusView.findViewById(ResourceIds.tv_order_name);
        tv_ticket = statusView.findViewById(ResourceIds.tv_ticket);
        TextView tv_ticket_name = statusView.findViewById(ResourceIds.tv_order_ticket_name);
        tv_ticket_name.setText(StringResolver.getLocalizedString("order_number"));

        tv_open_price = statusView.findViewById(ResourceIds.tv_open_price);
        tv_trade_amount = statusView.findViewById(ResourceIds.tv_trade_amount);

        TextView tv_occupied_cash_deposit_name = statusView.findViewById(ResourceIds.tv_occupied_cash_deposit_name);
        tv_occupied_cash_deposit_name.setText(StringResolver.getLocalizedString("occupied_cash_deposit_contain_unit"));
        tv_occupied_cash_deposit = statusView.findViewById(ResourceIds.tv_occupied_cash_deposit);

        TextView tv_stop_loss_price_label = statusView.findViewById(ResourceIds.tv_stop_loss_price_label);
        tv_stop_loss_price_label.setText(StringResolver.getLocalizedString("sl_price_contain_unit"));
        tv_stop_loss_price = statusView.findViewById(ResourceIds.tv_stop_loss_price);

        TextView tv_stop_profit_price_label = statusView.findViewById(ResourceIds.tv_stop_profit_price_label);
        tv_stop_profit_price_label.setText(StringResolver.getLocalizedString("tp_price_contain_unit"));
        tv_stop_profit_price = statusView.findViewById(ResourceIds.tv_stop_profit_price);

        tv_set_stop = statusView.findViewById(ResourceIds.tv_set_stop);
        tv_set_stop.setText(StringResolver.getLocalizedString("set_stop"));
        tv_check_position = statusView.findViewById(ResourceIds.tv_check_position);

        tv_trade_amount_name = statusView.findViewById(ResourceIds.tv_trade_amount_name);
        tv_trade_amount_name.setText(StringResolver.getLocalizedString("trade_amount"));
        tv_open_price_name = statusView.findViewById(ResourceIds.tv_open_price_name);
        tv_open_price_name.setText(StringResolver.getLocalizedString("trade_money_contain_unit"));
        iv_delete = statusView.findViewById(ResourceIds.iv_delete);
    }

    /**
     * Fills the whole screen and takes focus, so touches outside the card land on the content view
     * and close the popup.
     */
    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(this.statusView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A zero-alpha colour drawable makes the window background invisible, so only the inflated
        // layout is drawn.
        ColorDrawable dw = new ColorDrawable(0x0000000);
        this.setBackgroundDrawable(dw);
        // Routes any dismissal, including back presses, through dismissPop so the host window's
        // dimming is always undone.
        setOnDismissListener(this::dismissPop);
    }

    /**
     * Undoes the dimming that showPop applies by restoring alpha to 1 and clearing FLAG_DIM_BEHIND
     * before dismissing.
     */
    public void dismissPop() {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        dismiss();
    }

    /**
     * Resolves resource ids through the stored context; updateView uses it for the success title.
     */
    public String getString(int id) {
        return context.getString(id);
    }


    protected void initListener() {
        tv_set_stop.setOnClickListener(this);
        tv_check_position.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        // A tap anywhere on the full-screen content view closes the popup.
        statusView.setOnClickListener(view -> dismissPop());
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onClick(View v) {
        // set-stop and check-position do their action and then dismiss; the delete icon only
        // dismisses; any other id returns early without dismissing.
        int id = v.getId();
        if (id == ResourceIds.tv_set_stop) {
            // Passes the order stored by showPop to the stop-setting screen, which is started for
            // a result from the host Activity.
            SetStopActivity.startActivityForResult((Activity)context,orderDataBean);
        } else if (id == ResourceIds.tv_check_position) {
            // Tells subscribers to reload position data before the assets screen opens.
            EventBus.getDefault().post(new RefreshPositionEvent());
            // A chart screen may be in landscape, so it is switched back to portrait before
            // navigating away.
            if (context instanceof ChartActivity){
                ((ChartActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Needs orderDataBean to be set, meaning showPop must have run. Any symbol containing
            // "lls" (case-insensitive) selects the second argument value 1; otherwise 0.
            boolean isLLS = orderDataBean.symbol.toLowerCase().contains("lls");
            int page;
            // Page 1 is chosen when the order type equals the localized "pending" string, so
            // pending orders open one tab and filled orders the other.
            page = StringResolver.allNonBlankAndEqual(orderDataBean.orderType,StringResolver.getLocalizedString("pending"))?1:0;
            MainActivity.openAssets(context, page,isLLS?1:0);
        }else if(id!=ResourceIds.iv_delete){
            return;
        }
        dismissPop();
    }


    OnCheckListener onCheckListener;

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * Fills the fields before showing so the popup never appears with stale values. It lowers the
     * window alpha to 0.7 and adds FLAG_DIM_BEHIND, which dismissPop later reverses.
     */
    public void showPop(ViewGroup view,OrderDataBean orderDataBean) {
        this.orderDataBean = orderDataBean;
        updateView(orderDataBean);

        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.7f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        this.showAtLocation(view, Gravity.CENTER, 0,0);
    }

    @SuppressLint("DefaultLocale")
    public void updateView(OrderDataBean orderDataBean) {
        if (orderDataBean!=null){
            tv_order_name.setText(getString(StringIds.success));
            tv_ticket.setText(String.format("#%d", orderDataBean.ticket));
            // Price precision depends on the symbol: 3 decimals when it contains "lls", otherwise
            // 2. The same precision formats the open, take-profit and stop-loss prices.
            int points = orderDataBean.symbol.toLowerCase().contains("lls") ? 3 : 2;
            tv_open_price.setText(NumberFormatter2.formatDecimals(points,orderDataBean.openPrice));
            // Volume is scaled by 100 before display, so a volume of 150 shows as 1.50.
            double ordercost = DecimalMath.divide2(orderDataBean.volume, 100.0);
            tv_trade_amount.setText(NumberFormatter2.formatTwoDecimals(ordercost));
            // Pending orders use pending-specific labels and show "--" for deposit, since no
            // deposit figure is computed for them.
            if (StringResolver.allNonBlankAndEqual(orderDataBean.orderType,StringResolver.getLocalizedString("pending"))){
                tv_check_position.setText(StringResolver.getLocalizedString("check_pending"));
                tv_open_price_name.setText(StringResolver.getLocalizedString("pending_price_short_contain_unit"));
                tv_trade_amount_name.setText(StringResolver.getLocalizedString("pending_amount"));
                tv_occupied_cash_deposit.setText("--");
            }else{
                tv_check_position.setText(StringResolver.getLocalizedString("check_position"));
                tv_open_price_name.setText(StringResolver.getLocalizedString("trade_money_contain_unit"));
                tv_trade_amount_name.setText(StringResolver.getLocalizedString("trade_amount"));
                // Only the exact symbols llg (100) and lls (5000) get a multiplier, matched
                // case-insensitively. Any other symbol keeps 0 and is passed to the calculator as
                // is.
                int multiplier = 0;
                if ("llg".equalsIgnoreCase(orderDataBean.symbol)) {
                    multiplier = 100;
                } else if ("lls".equalsIgnoreCase(orderDataBean.symbol)) {
                    multiplier = 5000;
                }
                // Volume is scaled by 0.01 here as well, so a volume of 100 is passed as 1.0 with
                // the multiplier and the open price.
                tv_occupied_cash_deposit.setText(PriceCalculator.calculateAmount(orderDataBean.volume * 0.01f, multiplier, orderDataBean.openPrice));
            }
            double tp = orderDataBean.tp;
            double sl = orderDataBean.sl;
            // A take-profit or stop-loss of zero or below counts as unset and shows the no-set
            // text rather than a price.
            if (tp<= 0) {
                tv_stop_profit_price.setText(context.getResources().getString(StringIds.no_set));
            } else {
                tv_stop_profit_price.setText(NumberFormatter2.formatDecimals(points,tp));
            }
            if (sl<= 0) {
                tv_stop_loss_price.setText(context.getResources().getString(StringIds.no_set));
            } else {
                tv_stop_loss_price.setText(NumberFormatter2.formatDecimals(points,sl));
            }
        }
    }

    /**
     * Callback type for setOnCheckListener; the listener is stored in onCheckListener.
     */
    public interface OnCheckListener {
        void onClick();
    }
}
