/*
 * Base fragment that inflates its layout once and runs initPresenter and then initView lazily, the
 * first time the fragment is both visible and has a view. Visibility comes from onViewCreated
 * (unless isViewPager returns true), from onHiddenChanged for show/hide transactions, and from
 * setUserVisibleHint for pager use. Each path updates isVisibleToUser and calls lazyInit when
 * visible. onFragmentShow and onFragmentHidden are hooks fired on these changes and on
 * resume/pause while visible. The flag is saved in the instance state and restored in
 * onViewCreated.
 */
package com.garvorix.guoxin.app.android.rbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment2 extends Fragment {

    protected boolean isVisibleToUser;// fragment是否对用户可见
    protected View rootView = null;
    /**
     * Set after initPresenter and initView run and never reset, so they run at most once per
     * instance.
     */
    private boolean isInit;


    private void lazyInit() {
        if (!isInit && isVisibleToUser && getView() != null) {
            initPresenter();
            initView();
            isInit = true;
        }
    }

    /**
     * 根据id查找View
     */
    protected <T extends View> T $(int id) {
        return rootView.findViewById(id);
    }

    protected View getRootView() {
        return rootView;
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

    /**
     * 初始化布局和数据
     */
    public abstract void initView();

    //是否配合ViewPager使用? 默认false
    protected boolean isViewPager() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 means no inflation: the cached root view is returned if set; otherwise
        // init runs at once and no view is returned.
        if (getLayoutId() == 0) {
            if (getRootView() != null) {
                rootView = getRootView();
                return rootView;
            }
            if (!isInit) {
                initPresenter();
                initView();
                isInit = true;
            }
            return null;
        } else {
            // The view is kept across onDestroyView, so a later onCreateView returns the same
            // instance instead of inflating again.
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            return rootView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its old parent so it can be attached again when
        // onCreateView returns it.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void onFragmentShow() {
    }

    public void onFragmentHidden() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Without a view there is nothing to show or initialize, and the visibility flag is left
        // unchanged.
        if (getView() == null) {
            return;
        }
        isVisibleToUser = !hidden;
        if (hidden) {
            onFragmentHidden();
        } else {
            lazyInit();
            onFragmentShow();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisibleToUser) {
            onFragmentHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            onFragmentShow();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("isVisibleToUser", isVisibleToUser);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Pager fragments leave visibility to setUserVisibleHint.
        if (isViewPager()) return;
        isVisibleToUser = true;
        if (savedInstanceState != null) {
            // A saved flag overrides the default of true.
            isVisibleToUser = savedInstanceState.getBoolean("isVisibleToUser", true);
        }
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hint that arrives before the view exists is only stored, for later calls to act on.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            lazyInit();
            onFragmentShow();
        } else {
            onFragmentHidden();
        }
    }
}
