/*
 * Shows a fixed screen whose two text views are filled from localized strings. It loads no data
 * and registers no listeners, so initData and initListener are empty.
 */
package com.garvorix.guoxin.app.android.activity.mine.fragment;

import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.util.StringResolver;

import com.garvorix.guoxin.app.android.base.BaseFragment;

public class AuthInReviewFragment extends BaseFragment {

    @Override
    protected void initData() {
        // Do Nothing
    }

    @Override
    protected void initListener() {
        // Do Nothing
    }

    @Override
    protected int getContentView() {
        return LayoutRes.fragment_auth_state_in_review;
    }

    /**
     * Both texts are set in code from StringResolver keys rather than in the layout.
     */
    @Override
    protected void initView() {
        ((TextView)$(ResourceIds.tv_examining)).setText(StringResolver.getLocalizedString("examining"));
        ((TextView)$(ResourceIds.hintText)).setText(StringResolver.getLocalizedString("auth_state_in_review_hint"));
    }
}
