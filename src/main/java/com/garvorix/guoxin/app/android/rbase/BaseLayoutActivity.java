/*
 * Base activity that registers with the default EventBus in onCreate. It sets its content from the
 * layout id, or from getRootView when the id is 0, and then calls initPresenter and init in that
 * order. Activities close each other by posting events: a posted Class finishes instances of
 * exactly that class, and FinishAllEvent finishes every registered instance.
 */
package com.garvorix.guoxin.app.android.rbase;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseLayoutActivity extends BaseActivity2 {

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 获取布局view
     */
    protected View getRootView() {
        return null;
    }

    /**
     * 初始化Presenter
     */
    protected abstract void initPresenter();

    /**
     * 初始化布局和数据
     */
    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(getRootView());
        }
        initPresenter();
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected <T extends BaseLayoutActivity> void finish(Class<T> clz) {
        EventBus.getDefault().post(clz);
    }

    protected void finishAll() {
        EventBus.getDefault().post(new FinishAllEvent());
    }

    @Subscribe
    public void onReceiveFinish(Class biz) {
        // The match is by exact class name, so subclasses of the posted class stay open.
        if (getClass().getName().equals(biz.getName())) {
            finish();
        }
    }

    @Subscribe
    public void onReceiveFinishAll(FinishAllEvent biz) {
        finish();
    }

    public static class FinishAllEvent {
    }

}
