/*
 * Lets the user change their password from three masked fields (old, new, confirm) and submit the
 * change through the presenter. initListener attaches a RealNameTextCheck to each field, and its
 * callbacks keep three validity flags that decide whether the confirm button is selected. A tap on
 * that button re-runs all three checks and two equality tests, then shows the loading dialog and
 * calls updatePassword. The presenter's reply closes the dialog, whose listener either logs the
 * user out through EventBus and opens login, or shows the stored failure message. EventBus
 * registration in initData is paired with unregistration in onDestroy.
 */
package com.garvorix.guoxin.app.android.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import validation.RealNameTextCheck;

import com.garvorix.guoxin.app.android.activity.mine.contract.ModifyPasswordContract;
import com.garvorix.guoxin.app.android.activity.mine.presenter.ModifyPasswordPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean;
import com.garvorix.guoxin.app.android.view.ClearImageView;
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import app.util.KeyboardUtils;
import app.util.StringResolver;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the contract's View for the presenter, and handles clicks and checkbox toggles for its
 * own widgets.
 */
public class ModifyPasswordActivity extends BaseActivity
        implements ModifyPasswordContract.View,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // 编辑框
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_confirm_password;

    //忘记密码
    private TextView tv_forget_password;

    //下一步
    private TextView tv_confirm;
    // 密码可见复选框
    private CheckBox cb_password_visible, cb_new_password_visible, cb_confirm_password_visible;
    // 清除
    private ClearImageView iv_old_password_clear;
    private ClearImageView iv_new_password_clear;
    private ClearImageView iv_confirm_password_clear;

    private ModifyPasswordContract.Presenter mPresenter;
    private PmeLoadingDialog mModifyPasswordDialog;
    /**
     * The last failure text from the presenter; the dialog's failure listener reads it, so it has
     * to be assigned before the dialog is dismissed.
     */
    private String failureMsg;

    /**
     * Set and cleared by the three check callbacks; the confirm button can only become selected
     * again once all three are true.
     */
    private boolean oldPasswordChecked = false, newPasswordChecked = false, confirmPasswordChecked = false;

    private RealNameTextCheck oldPasswordMyTextCheckUtils, newPasswordMyTextCheckUtils, confirmPasswordMyTextCheckUtils;

    @Override
    protected int getContentView() {
        return LayoutRes.activity_modify_password;
    }

    @Override
    protected void initData() {
        // The presenter gets this activity's lifecycle scope, so its work is bound to this
        // screen's lifecycle.
        mPresenter = new ModifyPasswordPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initListener() {
        tv_confirm.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        cb_password_visible.setOnCheckedChangeListener(this);
        cb_new_password_visible.setOnCheckedChangeListener(this);
        cb_confirm_password_visible.setOnCheckedChangeListener(this);
        iv_old_password_clear.setOnClickListener(this);
        iv_old_password_clear.addEditTextListener(et_old_password);
        iv_new_password_clear.setOnClickListener(this);
        iv_new_password_clear.addEditTextListener(et_new_password);
        iv_confirm_password_clear.setOnClickListener(this);
        iv_confirm_password_clear.addEditTextListener(et_confirm_password);

        // Each check gets its field, a pattern matching any character outside 0x21–0x7E, a label
        // string and the bounds 6 and 15; the callback reports whether the field currently passes.
        oldPasswordMyTextCheckUtils = new RealNameTextCheck(et_old_password,
                "[^\\x21-\\x7e]", getString(StringIds.login_password), 6, 15, new RealNameTextCheck.Callback() {
            @Override
            public void isChecked() {
                oldPasswordChecked = true;
                setConfirmPasswordSelected();
                isShowOldClear();
            }

            @Override
            public void unChecked() {
                oldPasswordChecked = false;
                // One field turning invalid deselects the button at once, whatever the other two
                // flags say.
                tv_confirm.setSelected(false);
                isShowOldClear();
            }
        });
        newPasswordMyTextCheckUtils = new RealNameTextCheck(et_new_password,
                "[^\\x21-\\x7e]", getString(StringIds.new_password), 6, 15, str -> {
            Pattern p1, p2, p3;
            p1 = Pattern.compile("^[A-Za-z]+$");
            p2 = Pattern.compile("^[0-9]+$");
            p3 = Pattern.compile("^[\\x21-\\x2F\\x3A-\\x40\\x5B-\\x60\\x7B-\\x7E]+$");
            // "abcdef" matches p1 and "123456" matches p2, so both are rejected; "abc123" matches
            // none of the three patterns and passes.
            if (p1.matcher(str).matches() || p2.matcher(str).matches() || p3.matcher(str).matches()) {
                return getResources().getString(StringIds.character_num_combine);
            }
            return null;
        }, new RealNameTextCheck.Callback() {
            @Override
            public void isChecked() {
                newPasswordChecked = true;
                setConfirmPasswordSelected();
                isShowNewClear();
            }

            @Override
            public void unChecked() {
                newPasswordChecked = false;
                tv_confirm.setSelected(false);
                isShowNewClear();
            }
        });
        // The confirm field only gets the base checks; whether it matches the new password is
        // tested in setConfirmPasswordSelected and onClick.
        confirmPasswordMyTextCheckUtils = new RealNameTextCheck(et_confirm_password,
                "[^\\x21-\\x7e]", getString(StringIds.sure_pw), 6, 15, new RealNameTextCheck.Callback() {
            @Override
            public void isChecked() {
                confirmPasswordChecked = true;
                setConfirmPasswordSelected();
                isShowConfirmClear();
            }

            @Override
            public void unChecked() {
                confirmPasswordChecked = false;
                tv_confirm.setSelected(false);
                isShowConfirmClear();
            }
        });
    }

    @Override
    protected void initView() {
        et_old_password = (EditText) $(ResourceIds.et_old_password);
        et_new_password = (EditText) $(ResourceIds.et_new_password);
        et_confirm_password = (EditText) $(ResourceIds.et_confirm_password);
        tv_forget_password = (TextView) $(ResourceIds.tv_forget_password);
        tv_confirm = (TextView) $(ResourceIds.tv_next_step);
        // Starts deselected so the button does not look active before any input has passed the
        // checks.
        tv_confirm.setSelected(false);
        cb_password_visible = (CheckBox) $(ResourceIds.cb_password_visible);
        cb_new_password_visible = (CheckBox) $(ResourceIds.cb_new_password_visible);
        cb_confirm_password_visible = (CheckBox) $(ResourceIds.cb_confirm_password_visible);
        iv_old_password_clear = (ClearImageView) $(ResourceIds.iv_old_password_clear);
        iv_new_password_clear = (ClearImageView) $(ResourceIds.iv_new_password_clear);
        iv_confirm_password_clear = (ClearImageView) $(ResourceIds.iv_confirm_password_clear);
        // The dialog reports the outcome of the request that onClick starts; onSuccess and
        // onFailure are the two ends of that flow.
        mModifyPasswordDialog = new PmeLoadingDialog(this, getString(StringIds.modifying), new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onSuccess() {
                showToast(getResources().getString(StringIds.modify_pw_login_again));
                // This activity subscribes to EventBusLogOutBean too, so the post also reaches
                // onPostEventBus, besides the direct finish below.
                EventBus.getDefault().post(new EventBusLogOutBean());
                EventBus.getDefault().post(AccountManagerActivity.class);
                LoginActivity.startActivity(getActivity());
                finish();
            }

            @Override
            public void onFailure() {
                // Shows whatever onUpdatePasswordFailure stored just before dismissing the dialog.
                showToast(failureMsg);
            }
        });

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final EditText editText;
        // Maps each visibility checkbox to its own field; a toggle from any other view is ignored.
        int i = buttonView.getId();
        if (i == ResourceIds.cb_password_visible) {
            editText = et_old_password;
        } else if (i == ResourceIds.cb_new_password_visible) {
            editText = et_new_password;
        } else if (i == ResourceIds.cb_confirm_password_visible) {
            editText = et_confirm_password;
        } else {
            return;
        }
        KeyboardUtils.setPasswordVisible(editText, isChecked);
    }


    @Override
    public void onClick(View v) {

        int i = v.getId();
        // The button is handled even when not selected, so every rule is checked again here and
        // not trusted from the selection state.
        if (i == ResourceIds.tv_next_step) {
            //修改密码确定
            String oldError = oldPasswordMyTextCheckUtils.check();
            String newError = newPasswordMyTextCheckUtils.check();
            String comError = confirmPasswordMyTextCheckUtils.check();
            // Only one toast appears, for the first failing field in the order old, new, confirm.
            if (oldError != null || newError != null || comError != null) {
                if (oldError != null) {
                    showToast(oldError);
                } else if (newError != null) {
                    showToast(newError);
                } else {
                    showToast(comError);
                }
                return;
            }
            String oldPassword = et_old_password.getText().toString();
            String newPassword = et_new_password.getText().toString();
            String confirmPassword = et_confirm_password.getText().toString();
            // Rejects a new password that allNonBlankAndEqual finds equal to the old one.
            if (StringResolver.allNonBlankAndEqual(oldPassword, newPassword)) {
                showToast(getResources().getString(StringIds.no_same_pw));
                return;
            }
            // Then rejects a confirmation that allNonBlankAndEqual does not find equal to the new
            // password.
            if (!StringResolver.allNonBlankAndEqual(newPassword, confirmPassword)) {
                showToast(getResources().getString(StringIds.different_pw));
                return;
            }
            // With no dialog, the request is not sent at all, because its result is reported
            // through the dialog.
            if (mModifyPasswordDialog != null) {
                mModifyPasswordDialog.show();
                //修改密码
                mPresenter.updatePassword(oldPassword, newPassword);
            }

        } else if (i == ResourceIds.tv_forget_password) {
            ForgetPasswordActivity.starActivity(this);
        } else if (i == ResourceIds.iv_old_password_clear) {
            et_old_password.setText(null);
            // INVISIBLE, not GONE, keeps the icon's space in the layout so the field does not
            // shift.
            iv_old_password_clear.setVisibility(View.INVISIBLE);
        } else if (i == ResourceIds.iv_new_password_clear) {
            et_new_password.setText(null);
            iv_new_password_clear.setVisibility(View.INVISIBLE);
        } else if (i == ResourceIds.iv_confirm_password_clear) {
            et_confirm_password.setText(null);
            iv_confirm_password_clear.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void networkError() {

    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        KeyboardUtils.hideKeyboard(ModifyPasswordActivity.this);
    }

    @Override
    public void onUpdatePasswordSuccess() {
        // The dialog is only dismissed when it is showing, so a reply arriving after it has closed
        // causes no toast and no navigation.
        if (mModifyPasswordDialog != null && mModifyPasswordDialog.isShowing()) {
            mModifyPasswordDialog.dismiss(true);
        }
    }

    @Override
    public void onUpdatePasswordFailure(String msg) {
        // Stored first, because the dialog's onFailure shows this field when the dialog is
        // dismissed with false.
        failureMsg = msg;
        if (mModifyPasswordDialog != null && mModifyPasswordDialog.isShowing()) {
            mModifyPasswordDialog.dismiss(false);
        }
    }

    /**
     * Delivered on the main thread; any logout event closes this screen, including the one this
     * screen posts after success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEventBus(EventBusLogOutBean eventBusBean) {
        finish();
    }

    public void isShowOldClear() {
        // Only the focused field changes its icon; icons of unfocused fields keep their last
        // visibility.
        if (et_old_password.isFocused()) {
            if (et_old_password.getText().length() > 0) {
                iv_old_password_clear.setVisibility(View.VISIBLE);

            } else {
                iv_old_password_clear.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void isShowNewClear() {
        if (et_new_password.isFocused()) {
            if (et_new_password.getText().length() > 0) {
                iv_new_password_clear.setVisibility(View.VISIBLE);
            } else {
                iv_new_password_clear.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void isShowConfirmClear() {
        if (et_confirm_password.isFocused()) {
            if (et_confirm_password.getText().length() > 0) {
                iv_confirm_password_clear.setVisibility(View.VISIBLE);
            } else {
                iv_confirm_password_clear.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setConfirmPasswordSelected() {
        // Acts only when all three flags are true; in every other case unChecked has already
        // deselected the button.
        if (oldPasswordChecked && newPasswordChecked && confirmPasswordChecked) {
            boolean enable = StringResolver.allNonBlankAndEqual(et_new_password.getText().toString(),
                    et_confirm_password.getText().toString());
            tv_confirm.setSelected(enable);
        }
    }
}
