/*
 * Runs the settings screen. It shows the app version, the up/down colour scheme, the K-line style,
 * and fingerprint and notification switches, and sends each row tap to another screen, a dialog,
 * the system settings or the presenter's version check. initData and initListener use the views
 * that initView looks up, so initView must run before both. List choices go to
 * PreferenceSettingActivity and come back through onActivityResult, where the request code decides
 * which setting the returned item changes. Version-check results come back from the presenter
 * through the SettingContract.View callbacks. ConfigChangeEvent, posted here or by ThemeActivity,
 * makes onSettingChange rebuild the screen.
 */
package com.garvorix.guoxin.app.android.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.AnimRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import app.dialog.ConfirmDialog;

import app.util.LogoutManager;
import app.util.SharedPrefs;
import app.util.StringResolver;
import app.util.ToastHelper;

import com.garvorix.guoxin.app.android.activity.home.WebViewActivity;
import com.garvorix.guoxin.app.android.activity.main.util.FingerprintUtil;
import com.garvorix.guoxin.app.android.activity.main.util.UpdateUtil;
import com.garvorix.guoxin.app.android.activity.mine.contract.SettingContract;
import com.garvorix.guoxin.app.android.activity.mine.presenter.SettingPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.PreferenceInfo;
import com.garvorix.guoxin.app.android.bean.UpdateVersion;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.configs.AppConfigWrapper;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.configs.SettingConfig;
import com.garvorix.guoxin.app.android.eventbus.ConfigChangeEvent;
import com.garvorix.guoxin.app.android.eventbus.EventBusHqChange;
import com.garvorix.guoxin.app.android.eventbus.EventBusKlineStyleChange;
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean;
import com.garvorix.guoxin.app.android.view.RToggleButton;
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cache.CacheCleaner;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SettingContract.View {
    /**
     * Request codes passed to PreferenceSettingActivity; onActivityResult matches on them to
     * decide whether the returned item is a colour scheme, a K-line style or a language.
     */
    public static final int REQUEST_REDGREEN = 1;
    public static final int REQUEST_KLINESTYLE = 2;
    public static final int REQUEST_LANGUAGE = 3;
    /**
     * SharedPrefs keys; every read in this class treats a missing value as true.
     */
    private static final String SPREDGREEN = "red_green";
    private static final String SPKLINESTYLE = "kline_style";

    private RelativeLayout rl_check_version;
    public PmeLoadingDialog checkLoadingDialog;
    public PmeLoadingDialog mClearDialog;
    private TextView tv_clear_memory_cache;
    private TextView tv_current_version;
    private TextView tv_about;
    private RelativeLayout rl_go_to_comment;
    private TextView tv_log_out;
    private TextView tvDeleteAccount;
    private SettingContract.Presenter mPresenter;
    private ConfirmDialog logoutDialog;
    private ConfirmDialog deleteAccountDialog;
    private TextView tv_feedback;
    private String[] itemsRedGreen;
    private String[] itemsKline;
    private String[] itemsLanguage;
    /**
     * Cached copies of the stored flags; onClick reads SharedPrefs again before building each
     * list, so these are not trusted between taps.
     */
    private boolean red_green;
    private boolean kline_style;
    private TextView tv_red_green;
    private TextView tv_kline_style;
    private RelativeLayout rl_red_green;
    private RelativeLayout rl_kline_style;
    private RelativeLayout rl_change_language;

    private RToggleButton fingerprintToggle;
    private View fingerprintLay;
    private FingerprintUtil fingerprintUtil;
    private RToggleButton notificationToggle;

    /**
     * Holds the fingerprint state and toggle subscriptions so onDestroy can dispose them all at
     * once.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_setting;
    }

    @Override
    protected void initData() {
        tv_current_version.setText(String.format("V %s", new AppConfigWrapper().getAppConfig().getVersionName()));

        // The lifecycle scope ties the presenter's coroutine work to this activity's lifecycle.
        mPresenter = new SettingPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));

        red_green = SharedPrefs.getBoolean(this, SPREDGREEN, true);
        int redGreenIndex = red_green ? 1 : 0;
        // A stored true gives index 1, and 1 ^ 1 = 0, so the first entry (redup_greendown) is
        // shown; a stored false shows entry 1.
        tv_red_green.setText(itemsRedGreen[redGreenIndex ^ 1]);

        kline_style = SharedPrefs.getBoolean(this, SPKLINESTYLE, true);
        int klineIndex = kline_style ? 1 : 0;
        // Same mapping as above: a stored true shows itemsKline[0] (empty_line), and false shows
        // itemsKline[1].
        tv_kline_style.setText(itemsKline[klineIndex ^ 1]);

        // Fingerprint init
        fingerprintUtil = new FingerprintUtil(this);
        // Maps the reported state onto the row: an unsupported device hides the whole row, an open
        // state switches the toggle on, and both closed and not-set leave it off.
        io.reactivex.rxjava3.disposables.Disposable disposable = fingerprintUtil.checkFingerprintState().subscribe(state -> {
            if (state == SettingConfig.FingerprintState.STATE_NOT_SUPPORT) {
                fingerprintLay.setVisibility(View.GONE);
            } else if (state == SettingConfig.FingerprintState.STATE_OPEN) {
                fingerprintToggle.setIsOpen(true);
            } else if (state == SettingConfig.FingerprintState.STATE_CLOSE) {
                fingerprintToggle.setIsOpen(false);
            } else if (state == SettingConfig.FingerprintState.STATE_NOT_SET) {
                fingerprintToggle.setIsOpen(false);
            }
        });
        disposables.add(disposable);
    }

    @Override
    protected void initListener() {
        $(ResourceIds.theme).setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_clear_memory_cache.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        rl_go_to_comment.setOnClickListener(this);
        tv_log_out.setOnClickListener(this);
        tvDeleteAccount.setOnClickListener(this);
        rl_check_version.setOnClickListener(this);
        rl_red_green.setOnClickListener(this);
        rl_kline_style.setOnClickListener(this);
        rl_change_language.setOnClickListener(this);
        $(ResourceIds.nodeConfig).setOnClickListener(this);
        // Long press requests a test update check
        rl_check_version.setOnLongClickListener(v -> {
            mPresenter.testUpdate(true);
            return false;
        });

        // Fingerprint binding
        fingerprintToggle.setOnToggleChangeListener(isOpen -> {
            // The toggle and the stored state change only when toggleFingerprint reports success;
            // on false the listener does nothing further.
            io.reactivex.rxjava3.disposables.Disposable disposable = fingerprintUtil.toggleFingerprint().subscribe(result -> {
                if (result) {
                    fingerprintToggle.setIsOpen(isOpen);
                    SettingConfig.getInstance().setFingerprintState(isOpen
                            ? SettingConfig.FingerprintState.STATE_OPEN
                            : SettingConfig.FingerprintState.STATE_CLOSE);
                }
            });
            disposables.add(disposable);
        });

        // The toggle does not keep its own state; it only opens the system screen, and onResume
        // re-reads the real notification permission when the user returns.
        notificationToggle.setOnToggleChangeListener(isOpen -> {
            goPushSetting(this);
        });
    }

    /**
     * 通知
     */
    private static void goPushSetting(Context context) {
        // Tries the app's notification settings page first; if starting it throws anything, it
        // falls back to the app details page. That second start is not guarded.
        try {
            // 直接跳转到应用通知设置的代码：
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(localIntent);

        }
    }

    /**
     * Replaces this screen with a fresh instance using a fade transition, then posts
     * ConfigChangeEvent so other registered screens rebuild for the new language.
     */
    private void restartApp() {
        startActivity(new Intent(this, SettingActivity.class));
        overridePendingTransition(AnimRes.activity_alpha_in, AnimRes.activity_alpha_out);
        finish();
        EventBus.getDefault().post(new ConfigChangeEvent());
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; it receives logout and config-change
        // events.
        EventBus.getDefault().register(this);

        // Array order must match the stored meanings: index 0 is what onActivityResult saves as
        // true for colour and K-line. The language index is the value passed to
        // SettingConfig.setLanguage, and those two names are fixed literals, not localised.
        itemsRedGreen = new String[]{StringResolver.getLocalizedString("redup_greendown"), StringResolver.getLocalizedString("greenup_reddown")};
        itemsKline = new String[]{StringResolver.getLocalizedString("empty_line"), StringResolver.getLocalizedString("fill_line")};
        itemsLanguage = new String[]{"简体中文", "繁體中文"};
        rl_check_version = $(ResourceIds.rl_check_version);
        tv_clear_memory_cache = $(ResourceIds.tv_clear_memory_cache);
        tv_current_version = $(ResourceIds.tv_current_version);
        tv_about = $(ResourceIds.tv_about);
        rl_go_to_comment = $(ResourceIds.rl_go_to_comment);
        tv_log_out = $(ResourceIds.tv_log_out);
        tv_log_out.setSelected(true);
        tvDeleteAccount = $(ResourceIds.tv_delete_account);
        tv_feedback = $(ResourceIds.tv_feedback);
        TextView tv_red_green_label = $(ResourceIds.tv_red_green_label);
        tv_red_green_label.setText(StringResolver.getLocalizedString("red_green"));
        tv_red_green = $(ResourceIds.tv_red_green);
        TextView tv_kline_style_label = $(ResourceIds.tv_kline_style_label);
        tv_kline_style_label.setText(StringResolver.getLocalizedString("kline_style_setting"));
        tv_kline_style = $(ResourceIds.tv_kline_style);
        rl_red_green = $(ResourceIds.rl_red_green);
        rl_kline_style = $(ResourceIds.rl_kline_style);
        rl_change_language = $(ResourceIds.rl_change_language);
        fingerprintToggle = $(ResourceIds.fingerprintToggle);
        notificationToggle = $(ResourceIds.tb_notification);
        fingerprintLay = $(ResourceIds.fingerprintLay);
        // The success listener shows the "finished clearing" toast; the failure listener does
        // nothing.
        mClearDialog = new PmeLoadingDialog(getActivity(), getResources().getString(StringIds.clearing) + "...", 2000, new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                showToast(getResources().getString(StringIds.finish_clear));
            }
        });
        TextView tv_go_to_comment = $(ResourceIds.tv_go_to_comment);
        tv_go_to_comment.setText(StringResolver.getLocalizedString("go_to_comment"));
        TextView tv_go_to_comment_action = $(ResourceIds.tv_go_to_comment_action);
        tv_go_to_comment_action.setText(StringResolver.getLocalizedString("give_praise"));


        // Both listeners are empty; the version-check callbacks hide this dialog themselves.
        checkLoadingDialog = new PmeLoadingDialog(getActivity(), getResources().getString(StringIds.check_version) + "...", 2000, new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
            }
        });
    }


    /**
     * The delayed work runs after a second and may run after onDestroy has nulled the dialog,
     * hence the null check. The row is made clickable again either way.
     */
    @Override
    public void networkError() {
        new Handler().postDelayed(() -> {
            if (checkLoadingDialog != null) {
                checkLoadingDialog.hide();
            }
            ToastHelper.showToast(getString(StringIds.error_no_net));
            rl_check_version.setClickable(true);
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras, such as when the user backs out of the picker, change nothing.
        if (data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == REQUEST_LANGUAGE) {
            // Assumes an "item" extra is present; if it were null, getIndex would throw.
            PreferenceInfo item = (PreferenceInfo) data.getSerializableExtra("item");
            SettingConfig.getInstance().setLanguage(item.getIndex());

            // The language is saved before the restart so the new instance reads it.
            restartApp();
        } else if (requestCode == REQUEST_REDGREEN) {
            PreferenceInfo item = (PreferenceInfo) data.getSerializableExtra("item");
            tv_red_green.setText(item.getName());
            // Index 0 (red up, green down) sets the flag to true, and the event tells quote
            // screens to redraw.
            RedGreenColorUtils.setIsRedGreen(item.getIndex() == 0);
            EventBus.getDefault().post(new EventBusHqChange());
        } else if (requestCode == REQUEST_KLINESTYLE) {
            PreferenceInfo item = (PreferenceInfo) data.getSerializableExtra("item");
            tv_kline_style.setText(item.getName());
            // Stores index 0 as true. For example, picking fill_line (index 1) stores false, so
            // initData and onClick later select entry 1.
            SharedPrefs.putBoolean(this, SPKLINESTYLE, item.getIndex() == 0);
            EventBus.getDefault().post(new EventBusKlineStyleChange());
        }
    }

    /**
     * Dispatches on view id. The language and K-line branches fall through to the shared launch at
     * the end, the colour branch launches itself, and every other branch returns early.
     */
    @Override
    public void onClick(View v) {
        List<PreferenceInfo> list;
        String title;
        int requestCode;
        if (v.getId() == ResourceIds.rl_change_language) {
            list = new ArrayList<>();
            // The entry whose index equals the saved language index is the one marked as checked.
            int currentLanguage = SettingConfig.getInstance().getLanguage();
            for (int i = 0; i < itemsLanguage.length; i++) {
                list.add(new PreferenceInfo(i, itemsLanguage[i], i == currentLanguage));
            }
            title = getResources().getString(StringIds.system_language);
            requestCode = REQUEST_LANGUAGE;
        } else if (v.getId() == ResourceIds.theme) {
            startActivity(new Intent(this, ThemeActivity.class));
            return;
        } else if (v.getId() == ResourceIds.rl_red_green) {
            list = new ArrayList<>();
            red_green = SharedPrefs.getBoolean(this, SPREDGREEN, true);
            int redGreenIndex = red_green ? 1 : 0;
            // For example, a stored true gives 1 ^ 1 = 0, so the first item is pre-selected, which
            // matches the label set in initData.
            int selectRedGreen = redGreenIndex ^ 1;
            for (int i = 0; i < itemsRedGreen.length; i++) {
                list.add(new PreferenceInfo(i, itemsRedGreen[i], selectRedGreen == i));
            }
            title = StringResolver.getLocalizedString("up_down_show");
            requestCode = REQUEST_REDGREEN;
            PreferenceSettingActivity.startActivity(this, list, requestCode, title);

            return;
        } else if (v.getId() == ResourceIds.rl_kline_style) {
            list = new ArrayList<>();
            kline_style = SharedPrefs.getBoolean(this, SPKLINESTYLE, true);
            int klineStyleIndex = kline_style ? 1 : 0;
            int selectKline = klineStyleIndex ^ 1;
            for (int i = 0; i < itemsKline.length; i++) {
                list.add(new PreferenceInfo(i, itemsKline[i], selectKline == i));
            }
            title = StringResolver.getLocalizedString("kline_style");
            requestCode = REQUEST_KLINESTYLE;
        } else if (v.getId() == ResourceIds.tv_clear_memory_cache) {
            // The dialog is shown, both caches are cleared on this thread, and dismiss(true) is
            // called as soon as the clearing calls return.
            if (mClearDialog != null) {
                mClearDialog.show();
            }
            CacheCleaner.clearMemoryCache(this);
            CacheCleaner.clearDiskCache(this);

            if (mClearDialog != null) {
                mClearDialog.dismiss(true);
            }
            return;
        } else if (v.getId() == ResourceIds.tv_about) {
            AboutActivity.startActivity(this);
            return;
        } else if (v.getId() == ResourceIds.rl_go_to_comment) {
            // Opens the store page through a market URI; if no app on the device handles it, the
            // catch below shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(getResources().getString(StringIds.cannot_market_rating));
            }
            return;
        } else if (v.getId() == ResourceIds.tv_log_out) {
            showLogoutDialog();
            return;
        } else if (v.getId() == ResourceIds.tv_delete_account) {
            showDeleteAccountDialog();
            return;
        } else if (v.getId() == ResourceIds.rl_check_version) {
            // Disabled to block repeated checks. Each check result makes the row clickable again;
            // networkError and showNoUpdate do so after a 1 s delay.
            rl_check_version.setClickable(false);
            if (checkLoadingDialog != null) {
                checkLoadingDialog.show();
            }
            // The presenter answers through showUpdate, showNoUpdate, networkError or
            // onUpdateFailure.
            mPresenter.checkVersion();
            return;
        } else if (v.getId() == ResourceIds.tv_feedback) {
            FeedBackActivity.startActivity(this);
            return;
        } else if (v.getId() == ResourceIds.nodeConfig) {
            NodeConfigActivity.start(this);
            return;
        } else {
            return;
        }
        // Shared launch for the language and K-line branches, using the list, code and title they
        // set.
        PreferenceSettingActivity.startActivity(this, list, requestCode, title);
    }

    @Override
    protected void onDestroy() {
        // Nulling the dialog makes the delayed runnables in networkError and showNoUpdate skip it.
        // The dismiss assumes the dialog is still non-null at this point.
        disposables.dispose();
        checkLoadingDialog.dismiss();
        checkLoadingDialog = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any logout event closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEventBus(EventBusLogOutBean bean) {
        finish();
    }

    /**
     * Logout and delete-account rows are shown only while a user is logged in. The notification
     * toggle is synced with the system permission each time the screen comes back, for example
     * after goPushSetting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int visibility;
        if (UserBean.isLogin()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        tv_log_out.setVisibility(visibility);
        tvDeleteAccount.setVisibility(visibility);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The return value is discarded; only areNotificationsEnabled drives the toggle.
        notificationManager.canUseFullScreenIntent();
        boolean enabled = notificationManager.areNotificationsEnabled();
        if (notificationToggle != null) {
            notificationToggle.setIsOpen(enabled);
        }

    }

    /**
     * Uses EventBus's default posting thread; in this file's code the event is posted from
     * main-thread click and result handlers, so recreate runs there.
     */
    @Subscribe
    public void onSettingChange(ConfigChangeEvent event) {
        recreate();
    }

    /**
     * Code 404 goes through networkError's delayed path, code 10003 shows a fixed update-error
     * message, and any other code shows the server message. Every branch re-enables the row,
     * either directly or through networkError.
     */
    @Override
    public void onUpdateFailure(int code, String message) {
        // Hidden at once with no null check, unlike the delayed paths.
        checkLoadingDialog.hide();

        if (code == 404) {
            networkError();
        } else if (code == 10003) {
            showToast(getString(StringIds.setting_update_error));
            rl_check_version.setClickable(true);
        } else {
            showToast(message);
            rl_check_version.setClickable(true);
        }
    }

    /**
     * Built once and reused on later taps. The positive button opens
     * WebViewActivity.startActivityCs, and the negative button just closes the dialog.
     */
    public void showDeleteAccountDialog() {
        if (deleteAccountDialog == null) {
            deleteAccountDialog = new ConfirmDialog.Builder(this)
                    .setTitle(getString(StringIds.hint))
                    .setMessage(getString(StringIds.delete_account_prompt))
                    .setPositiveButton(StringIds.contact_service, v -> WebViewActivity.startActivityCs(this))
                    .setNegativeButton(StringIds.try_latter, null)
                    .build();
        }
        deleteAccountDialog.show();
    }

    /**
     * Built once and reused. A successful logout closes the screen and a failed one shows a
     * no-internet toast; the callback returns null to satisfy its return type.
     */
    public void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new ConfirmDialog.Builder(this)
                    .setTitle(getString(StringIds.hint))
                    .setMessage(getString(StringIds.logout_content))
                    .setPositiveButton(StringIds.confirm, v -> LogoutManager.logout(result -> {
                        if (result) {
                            finish();
                        } else {
                            showToast(getString(StringIds.no_internet_error));
                        }
                        return null;
                    }))
                    .setNegativeButton(StringIds.cancel, null)
                    .build();

        }
        logoutDialog.show();
    }

    /**
     * Same one-second delayed pattern as networkError: it hides the dialog if it still exists,
     * shows a toast and re-enables the row.
     */
    @Override
    public void showNoUpdate() {
        new Handler().postDelayed(() -> {
            if (checkLoadingDialog != null) {
                checkLoadingDialog.hide();
            }
            ToastHelper.showToast(getString(StringIds.setting_no_update));
            rl_check_version.setClickable(true);
        }, 1000);
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg);
    }

    /**
     * Hides the dialog at once, re-enables the row and passes the version info to UpdateUtil with
     * false as its first argument.
     */
    @Override
    public void showUpdate(UpdateVersion info) {
        checkLoadingDialog.hide();
        rl_check_version.setClickable(true);
        new UpdateUtil(this).checkVersion(false, info);
    }

}
