/*
 * Bottom or centred order sheet for placing a buy-up or buy-down trade on one product. Callers set
 * the direction label with setTypeText and the quote with setPrice, then call a show method.
 * Quantity comes from the radio presets or the input view, and each change recomputes the occupied
 * deposit from volume, the per-product unit and the price. Tapping the price button reads
 * direction, price and volume and hands them to the presenter behind a loading dialog. The
 * presenter answers through getAccountSuccess, makeOrderSuccess or makeOrderFailure. Showing dims
 * the host activity window, and closing through either button or the popup's dismiss listener runs
 * hidePopup, which undoes the dimming.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StyleRes;

import app.model.AccountInfo;
import app.model.Coordinates;

import app.util.DisplayUtils;
import app.util.NumberFormatter2;
import app.util.PriceCalculator;
import app.util.SharedPrefs;
import app.util.StringResolver;
import app.util.ToastHelper;

import com.garvorix.guoxin.app.android.activity.marsAsset.contract.MakeOrderContractNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.MakeOrderPresenterNew;
import com.garvorix.guoxin.app.android.bean.OrderDataBean;
import com.garvorix.guoxin.app.android.view.InputUnitView;
import com.garvorix.guoxin.app.android.view.MakeOrderSuccessPop;
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;

import java.math.BigDecimal;

public class TradeOrderPopup extends PopupWindow implements View.OnClickListener, MakeOrderContractNew.View, RadioGroup.OnCheckedChangeListener {
    private final Context context;
    /**
     * Anchor for showing the popup and for the success popup; it is also attached to the amount
     * input view, so it must be assigned before initViews runs.
     */
    private ViewGroup parent;
    private View root;

    private RadioGroup amountGroup;
    private TextView typeView;              // 买涨 or 买跌
    private TextView occupationAdvanceView; // 占用保证金
    private TextView availableAdvanceView;  // 可用保证金
    private InputUnitView amountInput; // 交易额
    private LinearLayout buyUpLayout;
    private LinearLayout cancelLayout;
    private TextView buyUpView;             // 买涨按钮上显示的价格

    /**
     * Trade quantity; it starts at 0.01 to match the initial value set on the amount input, and it
     * is later rewritten by input changes and at click time.
     */
    private double volume = 0.01;
    /**
     * Passed unchanged as the last argument of every makeOrder call.
     */
    private double multiplier = 2;
    /**
     * Latest quote parsed in setPrice; it stays 0 until setPrice is called, and it feeds the
     * deposit calculation.
     */
    private double amount;
    /**
     * Quote as a float, parsed from the price button text only when the button is tapped.
     */
    private float price;
    private AccountInfo account;
    private PmeLoadingDialog loadingDialog;
    private MakeOrderPresenterNew presenter;
    /**
     * 0 when the type label equals the localized "buy_up" text, otherwise 1; it is set on each tap
     * and reused when building the success record.
     */
    private int direction = 0;
    private String productCode = "LLG";
    private MakeOrderSuccessPop successPop;
    private String balanceText;
    /**
     * Per-product multiplier for the deposit calculation: 5000 for "lls", and 100 for "llg" or any
     * other code.
     */
    private int unit = 100;


    private String errorMessage;
    private Coordinates makeOrderResult;

    /**
     * The views are built before the product code is examined, so the first deposit calculation
     * inside initViews uses the default unit of 100.
     */
    public TradeOrderPopup(Context context, ViewGroup parent, String productCode) {

        super(context);
        this.context = context;
        this.parent = parent;
        initViews(context);
        setListeners();
        setupPopup();
        // A null code keeps the defaults "LLG" and unit 100.
        if (productCode == null) {
            return;
        }
        this.productCode = productCode.toUpperCase();
        // The comparison ignores case, so "LLS" and "lls" both select 5000.
        if ("llg".equalsIgnoreCase(productCode)) {
            unit = 100;
        } else if ("lls".equalsIgnoreCase(productCode)) {
            unit = 5000;
        }


    }

    private void initViews(Context context) {

        root = LayoutInflater.from(context).inflate(LayoutRes.pop_hq_trade, null);
        ((TextView) root.findViewById(ResourceIds.tv_trade_amount)).setText(StringResolver.getLocalizedString("trade_amount"));
        ((RadioButton) root.findViewById(ResourceIds.rb_amount1)).setText(StringResolver.getLocalizedString("amount1"));
        ((RadioButton) root.findViewById(ResourceIds.rb_amount2)).setText(StringResolver.getLocalizedString("amount2"));
        ((RadioButton) root.findViewById(ResourceIds.rb_amount3)).setText(StringResolver.getLocalizedString("amount3"));
        ((RadioButton) root.findViewById(ResourceIds.rb_amount4)).setText(StringResolver.getLocalizedString("amount4"));
        amountGroup = root.findViewById(ResourceIds.rg_amount);
        occupationAdvanceView = root.findViewById(ResourceIds.tv_occupation_advance_payment);
        cancelLayout = root.findViewById(ResourceIds.ll_cancel);
        buyUpLayout = root.findViewById(ResourceIds.ll_buy_up);
        buyUpView = root.findViewById(ResourceIds.tv_buy_up);
        availableAdvanceView = root.findViewById(ResourceIds.tv_available_advance_payment);
        typeView = root.findViewById(ResourceIds.tvType);
        ((TextView) root.findViewById(ResourceIds.tv_occupation_advance_payment_label)).setText(StringResolver.getLocalizedString("occupied_cash_deposit_contain_unit_colon"));
        ((TextView) root.findViewById(ResourceIds.tv_available_advance_payment_label)).setText(StringResolver.getLocalizedString("available_cash_deposit_contain_unit_colon"));
        amountInput = root.findViewById(ResourceIds.amount);
        // Relies on the parent field, which the constructor assigns before calling this method.
        amountInput.attachView(parent);
        amountInput.setEditHint(StringResolver.getLocalizedString("trade_amount"));
        amountInput.setValue(0.01);
        updateOccupiedDeposit();
        successPop = new MakeOrderSuccessPop(context);
        loadingDialog = new PmeLoadingDialog(context, StringResolver.getLocalizedString("opening"), new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onSuccess() {
                // makeOrderSuccess stores the result before calling dismiss(true); if the result
                // is still null, no success popup appears.
                if (makeOrderResult == null) {
                    return;
                }
                // 持仓数量
                int holdNum = new BigDecimal(Float.toString((float) volume)).multiply(BigDecimal.valueOf(100)).intValue();

                OrderDataBean hqOrderBean = new OrderDataBean(
                        StringResolver.getLocalizedString("trade"),
                        productCode,
                        makeOrderResult.longitude,
                        0,
                        System.currentTimeMillis(),
                        (int) makeOrderResult.timestamp,
                        holdNum,
                        direction,
                        0
                );
                successPop.showPop(parent, hqOrderBean);
            }

            @Override
            public void onFailure() {
                // Shows the text that makeOrderFailure stored just before calling dismiss(false).
                showToast(errorMessage);
            }
        });
        presenter = new MakeOrderPresenterNew(this);
        // First account fetch; its result arrives in getAccountSuccess, and submitOrder refuses to
        // send an order until that result has been stored.
        presenter.getAccount();
    }

    private void setListeners() {
        cancelLayout.setOnClickListener(this);
        buyUpLayout.setOnClickListener(this);
        amountGroup.setOnCheckedChangeListener(this);
        // Typing or stepping in the input keeps volume and the deposit figure in sync without
        // waiting for a tap.
        amountInput.setOnValueChangedListener((view, value) -> {
            volume = value;
            updateOccupiedDeposit();
        });
        // After the success popup closes, the account is fetched again so the available deposit
        // reflects the new position.
        successPop.setOnDismissListener(this::refreshAccount);
    }

    private void refreshAccount() {
        presenter.getAccount();
    }


    private void setupPopup() {
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the amount field can take keyboard input; together with INPUT_METHOD_NEEDED
        // and ADJUST_RESIZE, the sheet resizes above the keyboard.
        setFocusable(true);
        setAnimationStyle(StyleRes.AnimationDownInUpOut);
        setBackgroundDrawable(new ColorDrawable(0x88202020));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Back-key or outside-touch dismissals also pass through here, so the activity
                // window's alpha and dim flag are restored in those cases too.
                hidePopup();
            }
        });
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void getAccountSuccess(AccountInfo accountInfo) {

        // A null account leaves any earlier account and balance text in place.
        if (accountInfo == null) {
            return;
        }
        this.account = accountInfo;
        balanceText = String.valueOf(accountInfo.balance);
        setBalance(balanceText);
    }

    public void hidePopup() {
        // The cast requires the constructor's context to be an Activity; any other context throws
        // ClassCastException.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Reverses the 0.7 alpha and dim flag that showAtBottom and showAtCenter apply.
        lp.alpha = 1f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        dismiss();
    }

    public String getTypeText() {
        // Returns "" instead of null when the label is null or empty.
        if (TextUtils.isEmpty(typeView.getText())) {
            return "";
        }
        return typeView.getText().toString();
    }

    public void updateBuyUpBackground() {
        if (buyUpLayout == null) {
            return;
        }

        boolean isBuyUp2;

        // With the "red_green" preference true (the default), a buy-up label gets the red shape
        // and anything else gets green. With the preference false, buy-up gets green and anything
        // else gets red.
        boolean isRedGreen = SharedPrefs.getBoolean(context, "red_green", true);
        if (isRedGreen) {
            // 默认：买涨 = 红色，买跌 = 绿色
            isBuyUp2 = !typeView.getText().equals(StringResolver.getLocalizedString("buy_up"));
        } else {
            // 反转：买涨 = 绿色，买跌 = 红色
            isBuyUp2 = typeView.getText().equals(StringResolver.getLocalizedString("buy_up"));
        }

        if (isBuyUp2) {
            buyUpLayout.setBackgroundDrawable(
                    DisplayUtils.getAppResources().getDrawable(DrawableRes.bt_bg_shape_corner_green)
            );
        } else {
            buyUpLayout.setBackgroundDrawable(
                    DisplayUtils.getAppResources().getDrawable(DrawableRes.bt_bg_shape_corner_red)
            );
        }

    }


    @Override
    public void makeOrderFailure(String s) {
        errorMessage = s;
        // Dismissing with false is paired with the onFailure branch that toasts errorMessage, so
        // errorMessage is stored first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss(false);
        }
    }

    @Override
    public void makeOrderSuccess(Coordinates coordinates) {
        this.makeOrderResult = coordinates;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss(true);
        }
    }


    public void setBalance(String balance) {
        if (availableAdvanceView != null) {
            availableAdvanceView.setText(NumberFormatter2.formatThousandsString(balance));
        }
    }

    @Override
    public void networkError() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Each preset sets both the input's step and its current value; for example, choosing the
        // third button sets step 0.5 and value 0.5. Unknown ids return without touching the input.
        double v = 1.0;
        if (checkId == ResourceIds.rb_amount1) {
            v = 0.01;
            amountInput.setUnit(v);
        } else if (checkId == ResourceIds.rb_amount2) {
            v = 0.1;
            amountInput.setUnit(v);
        } else if (checkId == ResourceIds.rb_amount3) {
            v = 0.5;
            amountInput.setUnit(v);
        } else if (checkId == ResourceIds.rb_amount4) {
            v = 1;
            amountInput.setUnit(v);
        } else {
            return;
        }
        amountInput.setValue(v);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == ResourceIds.ll_buy_up) {


            String priceStr = buyUpView.getText().toString();
            // With no quote shown yet, the tap is ignored and the popup stays open.
            if (priceStr.isEmpty()) {
                return;
            }
            direction = typeView.getText().equals(StringResolver.getLocalizedString("buy_up")) ? 0 : 1;
            // Throws NumberFormatException if the button text is not numeric.
            price = Float.parseFloat(priceStr);
            // Reads the quantity from the input again at tap time instead of trusting the last
            // change callback.
            volume = amountInput.getValueFloat();
            submitOrder();


        } else if (id == ResourceIds.ll_cancel) {
            // 取消：只关闭弹窗
        } else {
            return;
        }

        // Reached after a submit attempt or after cancel; any other view id has already returned.
        hidePopup();
    }

    public void submitOrder() {

        // Refreshes the deposit text from the current volume before validating.
        updateOccupiedDeposit();
        if (volume <= 0) {
            showToast(StringResolver.getLocalizedString("trade_count_not_null"));
            return;
        }

        // Nothing is sent, and no message is shown, until getAccountSuccess has stored an account.
        if (account == null) {
            return;
        }

        // A dialog that is already showing means a request is in flight, so a repeated tap does
        // not send a second order.
        if (loadingDialog == null || loadingDialog.isShowing()) {
            return;
        }

        loadingDialog.show();
        // The two zero arguments are sent as fixed values; only product, price, direction, volume
        // and multiplier vary.
        presenter.makeOrder(productCode, price, direction, (float) volume, (float) 0,  (float) 0, (float) multiplier);


    }


    public void setTypeText(String text) {
        typeView.setText(text);
        updateBuyUpBackground();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg);
    }

    public void setPrice(String priceStr) {
        if (priceStr == null) return;
        buyUpView.setText(priceStr);
        // BigDecimal throws NumberFormatException for non-numeric text; in that case the button
        // text has already changed, but amount keeps its old value.
        amount = new BigDecimal(priceStr).doubleValue();
        updateOccupiedDeposit();
    }

    public void showAtBottom() {

        // 在显示之前刷新账户
        if (presenter != null) {
            // Fetches the account again on every show, so the available deposit is current.
            presenter.getAccount();
        }
        // Full width is set here and persists, so a later showAtCenter also stays full width;
        // without a prior bottom show it keeps the WRAP_CONTENT width from setupPopup.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showAtCenter() {
        // 在显示之前刷新账户
        if (presenter != null) {
            presenter.getAccount();
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Synchronized because it is called from the input listener, from setPrice and from
     * submitOrder; it writes whatever PriceCalculator returns from volume, unit and the latest
     * price.
     */
    public synchronized void updateOccupiedDeposit() {

        String result = PriceCalculator.calculateAmount(volume, unit, amount);
        occupationAdvanceView.setText(result);
    }

}
