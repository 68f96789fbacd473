/*
 * Base activity that applies a fixed locale and a font scale of 1.0 to the context it attaches,
 * and switches the app-wide night mode by time of day. On each pause, checkTheme may change
 * AppCompat's default night mode and send a local broadcast. Each instance registers a receiver in
 * onCreate that recreates it on that broadcast, and unregisters it in onDestroy. It also reports
 * resume and pause to the Umeng analytics agent and tracks whether it is in the foreground.
 */
package com.garvorix.guoxin.app.android.rbase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvorix.guoxin.app.android.configs.SettingConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Locale;

public abstract class BaseActivity2 extends AppCompatActivity{
    private boolean isShowing;

    /**
     * Sender and receiver must use this same action string, or no activity recreates.
     */
    private final String ACTION_RECREATE = "com.pme.action.recreate";
    private BroadcastReceiver receiver;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the chosen locale and font scale apply to every resource this
        // activity loads.
        super.attachBaseContext(getLocalContext(newBase));
    }

    /**
     * 自动主题下按时间切换日夜间模式，需要切换时广播通知页面重建
     */
    protected boolean checkTheme() {
        int mode = SettingConfig.getInstance().getTheme();
        // Returns false unless the theme setting equals 2, so only that setting follows the clock.
        if (mode != 2) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean isNight = true;
        // Night is before 06:00 or from 19:00 on: hour 18 counts as day, and hour 19 counts as
        // night.
        if (hour >= 6 && hour < 19) {
            isNight = false;
        }
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        // When the current mode already matches, nothing is sent; without these checks every pause
        // would recreate all registered activities.
        if (isNight && nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            return false;
        }
        if (!isNight && nightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false;
        }
        int th = isNight ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        AppCompatDelegate.setDefaultNightMode(th);
        Intent localIntent = new Intent(ACTION_RECREATE);
        // The receiver registered in onCreate ignores this extra, so the sending activity
        // recreates as well.
        localIntent.putExtra("currentActivity", this.getClass().getName());
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        return true;
    }

    /**
     * 创建配置文件
     * 定制语言为 中文简体和中文繁体
     * 设置字体大小为普通大小
     *
     * @param context 原始配置
     * @return 返回 定制好的 配置文件
     */
    public Context getLocalContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // A language setting of 1 selects Locale.TAIWAN; any other value selects Locale.CHINA.
        configuration.setLocale(
                SettingConfig.getInstance().getLanguage() == 1 ? Locale.TAIWAN : Locale.CHINA);
        // 将字体大小重置为  相对值1
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recreate();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RECREATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pressed while not resumed finishes the activity directly and skips the default key
        // handling.
        if (!isShowing && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isShowing = false;
        // The theme is checked only on pause, so a day/night switch happens when the user leaves a
        // screen.
        checkTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isShowing = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
