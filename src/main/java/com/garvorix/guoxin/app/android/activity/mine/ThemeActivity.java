/*
 * Lets the user pick one of three theme cards and apply the choice. Tapping a card only highlights
 * it and records its index. The confirm button saves the index to SettingConfig; for index 0 or 1
 * it also sets night mode off or on and posts ConfigChangeEvent so the settings screen rebuilds.
 * Index 2 is saved without touching night mode.
 */
package com.garvorix.guoxin.app.android.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.configs.SettingConfig;
import com.garvorix.guoxin.app.android.eventbus.ConfigChangeEvent;
import com.garvorix.guoxin.app.android.rbase.BaseLayoutActivity;
import com.garvorix.guoxin.app.android.view.ShadowView;

import org.greenrobot.eventbus.EventBus;

public class ThemeActivity extends BaseLayoutActivity implements View.OnClickListener {

    private ShadowView[] views;
    private int selectTheme;

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_theme;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        views = new ShadowView[]{
                findViewById(ResourceIds.white),
                findViewById(ResourceIds.black),
                findViewById(ResourceIds.smart)
        };
        for (int i = 0; i < views.length; i++) {
            // Each card's tag is its array index, which onClick reads back, so the white, black,
            // smart order must match the stored theme indices.
            views[i].setTag((Integer) i);
            views[i].setOnClickListener(this);
        }
        findViewById(ResourceIds.confirm).setOnClickListener(v -> {
            // Confirming the theme that is already stored closes the screen without saving
            // anything or posting an event.
            if (selectTheme == SettingConfig.getInstance().getTheme()) {
                finish();
                return;
            }
            SettingConfig.getInstance().setTheme(selectTheme);
            // index 2 follows the system theme, index 1 is the dark theme
            if (selectTheme == 2) {
                finish();
            } else {
                AppCompatDelegate.setDefaultNightMode(selectTheme == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
                finish();
                EventBus.getDefault().post(new ConfigChangeEvent());
            }
        });
        setCurrent(SettingConfig.getInstance().getTheme());
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        setCurrent(index);
    }

    /**
     * Highlights only the card at the given index. An index outside 0 to 2 highlights no card but
     * is still recorded as the selection.
     */
    private void setCurrent(int index) {
        for (int i = 0; i < views.length; i++) {
            views[i].setSelected(index == i);
        }
        selectTheme = index;
    }
}
