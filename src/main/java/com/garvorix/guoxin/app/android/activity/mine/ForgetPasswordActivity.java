/*
 * Runs the forgot-password screen: the user picks an area code, types a phone number, requests an
 * SMS code, then enters that code with a new password and submits. Text watchers and a password
 * checker keep three flags that decide whether the confirm button looks selected, while onClick
 * validates every field again before calling the presenter. The presenter answers through the four
 * success and failure view callbacks, which dismiss a loading dialog. The dialog's own listener
 * then shows the toast and either starts the resend countdown or, after a reset, opens login and
 * closes this screen. The spinner position areaP indexes three parallel arrays of display code,
 * region and country code.
 */
package com.garvorix.guoxin.app.android.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.mine.contract.ForgetPasswordContract;
import com.garvorix.guoxin.app.android.activity.mine.presenter.ForgetPasswordPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean;
import com.garvorix.guoxin.app.android.view.ClearImageView;
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.CountdownTimer;
import app.util.KeyboardUtils;
import app.util.ToastHelper;

import validation.RealNameTextCheck;
import validation.TextValidationWatcher;
import validation.ValidatorFactory;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText et_username;
    private EditText et_verification_code;
    private EditText et_password;
    private TextView tv_get_verCode;
    private TextView tv_confirm;
    /**
     * Each flag records whether its field last passed its validator; setConfirmPasswordSelected
     * selects the confirm button only when all three are true.
     */
    private boolean isPhoneChecked = false;
    private boolean isVerChecked = false;
    private boolean isPasswordChecked = false;
    private ClearImageView iv_phone_clear;
    private ClearImageView iv_vercode_clear;
    private ClearImageView iv_password_clear;
    private CheckBox cb_password_visible;
    /**
     * Resend countdown bound to the get-code button; while isRunning is true, the phone watcher
     * and the phone clear button leave that button's selected state alone.
     */
    private CountdownTimer mTimeCountUtil;
    private InputMethodManager imm;
    private PmeLoadingDialog mGetVerCodeDialog;
    private PmeLoadingDialog mCompleteDialog;
    private RealNameTextCheck mPasswordCheckUtils;
    /**
     * The failure callbacks set these before dismissing the matching dialog, because the dialog's
     * onFailure reads them to build its toast.
     */
    private String getVerCodeFailureMsg;
    private String completeFailureMsg;
    /**
     * Spinner position used as the index into listCodes, locations and countryCodes, so the three
     * arrays must keep the same length and order; for example, position 1 gives display +852,
     * region HK and country code 852.
     */
    private int areaP;
    private final String[] listCodes = {"+86", "+852"};
    private final String[] locations = {"CN", "HK"};
    private final String[] countryCodes = {"86", "852"};
    private ForgetPasswordContract.Presenter mPresenter;

    public static void starActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_forget_password;
    }

    @Override
    public void networkError() {}

    /**
     * Cancels the countdown before teardown; the null check covers a destroy that happens before
     * initListener has created the timer.
     */
    @Override
    protected void onDestroy() {
        if (mTimeCountUtil != null) {
            mTimeCountUtil.cancel();
        }
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard using the decor view's window token; imm is only assigned in
     * initView, hence the null check.
     */
    public void hideKeyboard(){
        if (this.imm != null) {
            this.imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void initData() {
        // The presenter gets this view and the activity's lifecycle scope, so its coroutine work
        // is bound to this activity's lifecycle.
        mPresenter = new ForgetPasswordPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
    }


    @Override
    protected void initListener() {
        tv_get_verCode.setOnClickListener(this);
        tv_get_verCode.setOnClickListener(this);
        iv_phone_clear.setOnClickListener(this);
        iv_phone_clear.addEditTextListener(et_username);
        iv_vercode_clear.setOnClickListener(this);
        iv_vercode_clear.addEditTextListener(et_verification_code);
        iv_password_clear.setOnClickListener(this);
        iv_password_clear.addEditTextListener(et_password);
        tv_confirm.setOnClickListener(this);
        // 59000 ms in total with 1000 ms ticks; the timer is only started from the SMS dialog's
        // onSuccess.
        mTimeCountUtil = new CountdownTimer(59000, 1000, tv_get_verCode);
        cb_password_visible.setOnCheckedChangeListener(this);

        // lengthRange(8, 11) accepts 8 to 11 characters, so 7 fails and 11 passes; the clear icon
        // follows whether any text exists, independent of validity.
        TextValidationWatcher.watch(et_username, ValidatorFactory.lengthRange(8, 11), (checked, index) -> {
            if (et_username.getText().toString().length() > 0) {
                iv_phone_clear.setVisibility(View.VISIBLE);
            } else {
                iv_phone_clear.setVisibility(View.INVISIBLE);
            }
            if (checked) {
                isPhoneChecked = true;
                // While the countdown runs, the button keeps its countdown look; otherwise its
                // selected state mirrors phone validity.
                if (!mTimeCountUtil.isRunning) {
                    tv_get_verCode.setSelected(true);
                }
            } else {
                isPhoneChecked = false;
                if (!mTimeCountUtil.isRunning) {
                    tv_get_verCode.setSelected(false);
                }
            }
            setConfirmPasswordSelected();
        });


        // The verification code must be exactly six characters.
        TextValidationWatcher.watch(et_verification_code, ValidatorFactory.lengthRange(6, 6), (checked, index) -> {
            if (et_verification_code.getText().length() > 0) {
                iv_vercode_clear.setVisibility(View.VISIBLE);
            } else {
                iv_vercode_clear.setVisibility(View.INVISIBLE);
            }
            isVerChecked = checked;
            setConfirmPasswordSelected();
        });


        // A password made only of letters, only of digits or only of symbols is rejected
        mPasswordCheckUtils = new RealNameTextCheck(et_password, "[^\\x21-\\x7e]", getResources().getString(StringIds.new_password), 6, 15, text -> {
            // The lambda returns an error message to reject the text or null to accept it. Each
            // single-class pattern yields the same message, so "abcdef" and "123456" are rejected
            // while "abc123" matches none and gets null.
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            Matcher matcher = pattern.matcher(text);
            if (matcher.matches()) {
                return getResources().getString(StringIds.character_num_combine);
            }

            pattern = Pattern.compile("^[0-9]+$");
            matcher = pattern.matcher(text);
            if (matcher.matches()) {
                return getResources().getString(StringIds.character_num_combine);
            }

            pattern = Pattern.compile("^[\\x21-\\x2F\\x3A-\\x40\\x5B-\\x60\\x7B-\\x7E]+$");
            matcher = pattern.matcher(text);
            if (matcher.matches()) {
                return getResources().getString(StringIds.character_num_combine);
            }
            return null;
        }, new RealNameTextCheck.Callback() {
            // isChecked selects confirm only if the phone and code flags are also true, whereas
            // unChecked deselects it outright.
            @Override
            public void isChecked() {
                isPasswordChecked = true;
                setConfirmPasswordSelected();
                setIvPasswordClearVisible();
            }

            @Override
            public void unChecked() {
                isPasswordChecked = false;
                tv_confirm.setSelected(false);
                setIvPasswordClearVisible();
            }
        });
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        et_username = findViewById(ResourceIds.et_mobile);
        et_verification_code = findViewById(ResourceIds.et_verification_code);
        et_password = findViewById(ResourceIds.et_password);

        tv_get_verCode = findViewById(ResourceIds.tv_get_verCode);
        // The get-code button starts selected, and confirm starts unselected until all three flags
        // pass.
        tv_get_verCode.setSelected(true);
        tv_confirm = findViewById(ResourceIds.tv_confirm);
        tv_confirm.setSelected(false);

        iv_phone_clear = findViewById(ResourceIds.iv_phone_clear);
        iv_vercode_clear = findViewById(ResourceIds.iv_vercode_clear);
        iv_password_clear = findViewById(ResourceIds.iv_password_clear);
        cb_password_visible = findViewById(ResourceIds.cb_password_visible);

        // The listener runs when a view callback calls dismiss(true) or dismiss(false); on success
        // it starts the 59-second countdown.
        mGetVerCodeDialog = new PmeLoadingDialog(this, getString(StringIds.getting_verification_code), new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onFailure() {
                showToast(getVerCodeFailureMsg);
            }

            @Override
            public void onSuccess() {
                mTimeCountUtil.start();
                showToast(getResources().getString(StringIds.send_code_success));
            }
        });
        // After a successful reset, the user is sent to login. A logout event and the
        // AccountManagerActivity class are posted on the default EventBus for subscribers, the
        // keyboard is hidden and this screen finishes.
        mCompleteDialog = new PmeLoadingDialog(this, getString(StringIds.committing), new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onFailure() {
                showToast(completeFailureMsg);
            }

            @Override
            public void onSuccess() {
                showToast(getResources().getString(StringIds.reset_pw_login_again));
                // LoginActivity.startActivity only opens the login screen when UserBean.isLogin()
                // is false at the moment of this call.
                LoginActivity.startActivity(getActivity());
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusLogOutBean());
                org.greenrobot.eventbus.EventBus.getDefault().post(AccountManagerActivity.class);
                hideKeyboard();
                ForgetPasswordActivity.this.finish();
            }
        });
        Spinner spinner = $(ResourceIds.spinner);
        ArrayAdapter mAdapter = new ArrayAdapter<String>(getActivity(), LayoutRes.item_spinner, listCodes);
        mAdapter.setDropDownViewResource(LayoutRes.item_spinner_item);
        spinner.setAdapter(mAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                areaP = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Defaults to the first entry (+86), so areaP holds a valid index even before any
        // selection callback; onNothingSelected leaves it unchanged.
        areaP = 0;
        spinner.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ResourceIds.tv_get_verCode) {
            String phoneNum = et_username.getText().toString();
            // validate returns 0 on success and otherwise a string resource id, whose text is
            // appended to the field label for the toast.
            int validate = ValidatorFactory.lengthRange(8, 11).validate(phoneNum);
            if (validate != 0) {
                showToast(getString(StringIds.phone_number) + getString(validate));
                return;
            }

            if (mGetVerCodeDialog != null) {
                mGetVerCodeDialog.show();
                // The dialog is shown before the request, so the presenter's later callback finds
                // it showing and can dismiss it. Spaces are removed from the number only for the
                // request.
                mPresenter.getSmsVerify(countryCodes[areaP], phoneNum.replace(" ", ""));
            }

        } else if (i == ResourceIds.tv_confirm) {
            String verCode = et_verification_code.getText().toString();
            String phoneNum = et_username.getText().toString();
            String password = et_password.getText().toString();

            // All fields are checked again here, whatever the button's selected look; errors are
            // reported one toast at a time in the order phone, code, password.
            int verCodeResult = ValidatorFactory.lengthRange(6, 6).validate(verCode);
            int phoneNumResult = ValidatorFactory.lengthRange(8, 11).validate(phoneNum);
            String passwordResult = mPasswordCheckUtils.check();
            if (phoneNumResult != 0) {
                showToast(getString(StringIds.phone_number) + getString(phoneNumResult));
                return;
            }
            if (verCodeResult != 0) {
                showToast(getString(StringIds.verification_code) + getString(verCodeResult));
                return;
            }
            if (passwordResult != null) {
                showToast(passwordResult);
                return;
            }
            if (mCompleteDialog != null) {
                mCompleteDialog.show();
                // Region and country code come from the same areaP index, for example CN and 86 at
                // position 0.
                mPresenter.complete(phoneNum.replace(" ", ""), verCode, password, locations[areaP], countryCodes[areaP]);
            }
        } else if (i == ResourceIds.iv_phone_clear) {
            // Clearing the phone deselects confirm at once; get-code is deselected only when no
            // countdown is running.
            et_username.setText(null);
            tv_confirm.setSelected(false);
            iv_phone_clear.setVisibility(View.INVISIBLE);
            if (!mTimeCountUtil.isRunning) {
                tv_get_verCode.setSelected(false);
            }
        } else if (i == ResourceIds.iv_vercode_clear) {
            et_verification_code.setText(null);
            tv_confirm.setSelected(false);
            iv_vercode_clear.setVisibility(View.INVISIBLE);
        } else if (i == ResourceIds.iv_password_clear) {
            et_password.setText(null);
            tv_confirm.setSelected(false);
            iv_password_clear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox state switches the password field between shown and masked text.
        KeyboardUtils.setPasswordVisible(et_password, isChecked);
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void onGetVerificationSuccess() {
        // dismiss(true) leads to the dialog listener's onSuccess; if the dialog is no longer
        // showing, nothing is triggered from here.
        if (mGetVerCodeDialog != null && mGetVerCodeDialog.isShowing()) {
            mGetVerCodeDialog.dismiss(true);
        }
    }

    @Override
    public void onGetVerificationFailure(String msg) {
        // The message is stored before dismiss(false) because onFailure reads getVerCodeFailureMsg
        // when it runs.
        this.getVerCodeFailureMsg = msg;
        if (mGetVerCodeDialog != null && mGetVerCodeDialog.isShowing()) {
            mGetVerCodeDialog.dismiss(false);
        }
    }

    @Override
    public void onFindBackPasswordSuccess() {
        if (mCompleteDialog != null && mCompleteDialog.isShowing()) {
            mCompleteDialog.dismiss(true);
        }
    }

    @Override
    public void onFindBackPasswordFailure(String msg) {
        // The message is stored first for the same reason: the commit dialog's onFailure toasts
        // completeFailureMsg.
        this.completeFailureMsg = msg;
        if (mCompleteDialog != null && mCompleteDialog.isShowing()) {
            mCompleteDialog.dismiss(false);
        }
    }


    /**
     * Combines the three flags; each validation callback calls this so the button reflects the
     * latest state of all fields.
     */
    public void setConfirmPasswordSelected() {
        boolean confirmSelect = isPhoneChecked && isVerChecked && isPasswordChecked;
        tv_confirm.setSelected(confirmSelect);
    }

    /**
     * Only updates while the password field has focus; otherwise the icon keeps its current
     * visibility.
     */
    public void setIvPasswordClearVisible() {
        if (et_password.isFocused()) {
            if (et_password.getText().length() > 0) {
                iv_password_clear.setVisibility(View.VISIBLE);
            } else {
                iv_password_clear.setVisibility(View.INVISIBLE);
            }
        }
    }
}
