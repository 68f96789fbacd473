package com.garvorix.guoxin.app.android.base;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garvorix.guoxin.app.android.rbase.BaseActivity2;

/**
 * Base of the older screens: sets the layout from getContentView (or getRootView), then runs
 * initView, initData and initListener in that order, all inside onCreate.
 */
public abstract class BaseActivity extends BaseActivity2 {

    /**
     * 获取布局id; 0 when the layout comes from getRootView.
     */
    protected abstract int getContentView();

    /**
     * The content view when getContentView returns 0, e.g. a view binding's root.
     */
    protected View getRootView() {
        return null;
    }

    /**
     * Looks up the views of the layout set from getContentView.
     */
    protected abstract void initView();

    /**
     * Runs after initView, so the views are there.
     */
    protected abstract void initData();

    /**
     * Runs last, after the data is set up.
     */
    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentView();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(getRootView());
        }
        initView();
        initData();
        initListener();
    }

    /**
     * 根据id查找View
     */
    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    public FragmentActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * 沉浸式状态栏: the content is laid out under a transparent status bar.
     */
    protected void setStatusBarTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
