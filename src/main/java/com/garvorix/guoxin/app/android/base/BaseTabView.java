/*
 * Base for page views hosted in a ViewPager. Each one owns a root ViewGroup inflated from a shared
 * layout, and none is a Fragment. Construction only inflates the empty root. The subclass content
 * is built lazily on the first gain of window focus, by calling getContentView, initView,
 * initListener, initData and onResume in that order. Three flags, isCreate, ifFinish and isStop,
 * are shared between the focus handler and the lifecycle methods, and together decide whether to
 * build the content, skip it, or just resume.
 */
package com.garvorix.guoxin.app.android.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.ids.LayoutRes;

/**
 * headTab里面tabView的基类
 */
public abstract class BaseTabView {

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();


    private ViewGroup mRootView = null;
    private LayoutInflater mInflater;
    private Context mContext;
    private Resources mResources;

    private CharSequence titleName;
    /**
     * True until a build is scheduled. It is set back to true if the tab was stopped before the
     * delayed build ran, so the next focus tries again.
     */
    private boolean isCreate = true;
    /**
     * Set only after the delayed build has completed; it gates the onResume calls made on later
     * focus gains.
     */
    private boolean ifFinish = false;
    /**
     * Set by onPause, onStop and onDestroy, and cleared on focus or resume; it is checked when the
     * delayed build fires.
     */
    private boolean isStop = false;

    public BaseTabView(Context context) {
        this(context, null);
    }

    public BaseTabView(Context context, ViewGroup parent) {
        // Passes a null title, so the tab title comes from getTitle().
        this(context, null, parent);
    }


    @SuppressLint("InflateParams")
    public BaseTabView(Context context, CharSequence title, ViewGroup parent) {
        // With a null context no root is inflated, and getRootView returns null.
        if (context != null) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mRootView = (ViewGroup) mInflater.inflate(LayoutRes.activity_base_main, null, false);
            // ViewPager layout params set to MATCH_PARENT in both directions make the page fill
            // the pager.
            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mRootView.setLayoutParams(layoutParams);
            if (title != null) {
                titleName = title;
            } else {
                // Calls the overridable getTitle, which defaults to "tab", from the constructor,
                // so an override runs before the subclass's field initializers.
                titleName = getTitle();
            }
        }
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public Resources getResources() {
        // Resources are looked up once and then cached.
        if (mResources == null)
            mResources = mContext.getResources();
        return mResources;
    }

    /**
     * Shorthand for findViewById. It searches only this tab's root, not the host activity.
     */
    public <T extends View> T $(int view) {
        return findViewById(view);
    }

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected String getString(int id) {
        return getResources().getString(id);
    }

    public Context getContext() {
        return mContext;
    }

    public CharSequence getTabTitle() {
        return titleName;
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    protected CharSequence getTitle() {
        return "tab";
    }

    protected void setContentView(int layoutResID) {
        // Content is added to the root rather than replacing it, so calling this twice stacks two
        // layouts. Inflation failures are printed and swallowed.
        try {
            View view = mInflater.inflate(layoutResID, null, false);
            mRootView.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 窗口出现或窗口交点,把数据逻辑和view分离
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            isStop = false;
            if (isCreate) {
                isCreate = false;
                // The first focus gain defers the build by 500 ms. If the tab was paused or
                // stopped in the meantime, the flags are reset so a later focus gain tries again.
                mRootView.postDelayed(() -> {
                    if (isStop) {
                        isCreate = true;
                        ifFinish = false;
                    } else {
                        setContentView(getContentView());
                        initView();
                        initListener();
                        initData();
                        onResume();
                        isCreate = false;
                        ifFinish = true;
                    }

                }, 500);
            } else {
                // Later focus gains only re-run onResume, posted with a 1 ms delay, and only once
                // the build has finished.
                mRootView.postDelayed(() -> {
                    if (ifFinish) {
                        onResume();
                    }
                }, 1);
            }
        }
    }

    /**
     * Overrides that skip super leave isStop unchanged.
     */
    public void onResume() {
        isStop = false;
    }

    /**
     * onPause, onStop and onDestroy all just mark the tab as stopped, which makes a pending first
     * build abort.
     */
    public void onPause() {
        isStop = true;
    }

    public void onStop() {
        isStop = true;
    }

    public void onDestroy() {
        isStop = true;
    }
}
