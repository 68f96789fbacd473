/*
 * Subclasses look up views with $ in the view inflated by onCreateView. That view is set before
 * initView runs.
 */
package com.garvorix.guoxin.app.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the older fragments: inflates getContentView, then runs initView, initData and
 * initListener in that order once the view is created.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    /**
     * 获取布局id
     */
    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed so the parent's layout params apply. attachToRoot is false
        // because the fragment manager adds the view itself.
        rootView = inflater.inflate(getContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListener();
    }

    /**
     * 根据id查找View
     */
    protected <T extends View> T $(int id) {
        // rootView is null until onCreateView has run, so $ works from initView on.
        return rootView.findViewById(id);
    }
}
