/*
 * Shows the login screen, holding an account-login fragment and a captcha fragment in fl_content
 * and switching between them by index through FragmentPager. The static starters skip launching
 * and return true when UserBean already reports a login, so callers can continue directly. After a
 * successful login, the result is set only once the fingerprint check emits. That subscription is
 * held until onDestroy disposes it.
 */
package com.garvorix.guoxin.app.android.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.main.util.FingerprintUtil;
import com.garvorix.guoxin.app.android.activity.mine.fragments.AccountLoginFragment;
import com.garvorix.guoxin.app.android.activity.mine.fragments.CaptchaFragment;
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterActivity2;
import com.garvorix.guoxin.app.android.activity.mine.view.LoginView;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.rbase.BaseLayoutActivity;
import com.garvorix.guoxin.app.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import app.util.FragmentPager;
import app.util.LogoutManager;

import analytics.AnalyticsPage;
import analytics.AnalyticsTracker;

public class LoginActivity extends BaseLayoutActivity implements LoginView {
    private FragmentPager fragmentChangeManager;
    private TitleView titleView;
    private boolean isAccountLogin = true;
    /**
     * Collects the Rx subscriptions made here so onDestroy can dispose them together.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    /**
     * Returns true without launching when already logged in; false means the login screen was
     * started and its result will come back under requestCode.
     */
    public static boolean startActivity(Activity activity, int requestCode) {
        if (UserBean.isLogin()) {
            return true;
        } else {
            activity.startActivityForResult(provideIntent(activity), requestCode);
            return false;
        }
    }

    public static boolean startActivity(Context context) {
        if (UserBean.isLogin()) {
            return true;
        } else {
            context.startActivity(provideIntent(context));
            return false;
        }
    }

    private static Intent provideIntent(Context context) {
        final Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    /**
     * When logged in, this logs out first and opens login only if the logout callback reports
     * true; the null return just completes that callback.
     */
    public static void reLogin(Activity activity, int requestCode) {
        if (UserBean.isLogin()) {
            LogoutManager.logout(b -> {
                if (b) {
                    activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
                }
                return null;
            });
        } else {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
        }
    }

    @Override
    public void changeLoginType(boolean isAccountLogin) {
        // Index 0 is the account fragment and 1 the captcha fragment, matching the list order
        // built in initData.
        fragmentChangeManager.setCurrentItem(isAccountLogin ? 0 : 1);
        this.isAccountLogin = isAccountLogin;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_login;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleView = (TitleView) findViewById(ResourceIds.titleView);
        initData();
        initListener();
    }

    protected void initData() {
        View rightRegister = titleView.setRight1Text(getResources().getString(StringIds.register));
        // The right title view gets the larger text size only when it is a TextView.
        if (rightRegister instanceof TextView) {
            ((TextView) rightRegister).setTextSize(15F);
        }
        List<Fragment> list = new ArrayList<>();
        list.add(new AccountLoginFragment());
        list.add(CaptchaFragment.Companion.newInstance(1));
        fragmentChangeManager = new FragmentPager(getSupportFragmentManager(), ResourceIds.fl_content, list);
        // Account login is shown first, which also sets isAccountLogin to true for onBackPressed.
        changeLoginType(true);
    }

    protected void initListener() {
        // Register replaces this screen instead of stacking on top of it.
        titleView.setRightClick(v -> {
            RegisterActivity2.startActivity(LoginActivity.this);
            LoginActivity.this.finish();
        });
        titleView.setLeftClick(v -> onBackPressed());
    }

    @Override
    public void loginSuccess() {
        // RESULT_OK and finish happen on any emitted fingerprint state, whatever its value; the
        // analytics call below runs at once without waiting for it.
        io.reactivex.rxjava3.disposables.Disposable disposable = new FingerprintUtil(this).checkIsOpenFingerprint()
        .subscribe(state -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        disposables.add(disposable);
        AnalyticsTracker.INSTANCE.track(AnalyticsPage.CUSTOMER_LOGIN, null);
    }

    @Override
    public void onBackPressed() {
        // From the captcha page, back returns to account login instead of leaving the screen.
        if (isAccountLogin) {
            super.onBackPressed();
        } else {
            changeLoginType(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a pending fingerprint subscription from calling setResult or
        // finish on a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
