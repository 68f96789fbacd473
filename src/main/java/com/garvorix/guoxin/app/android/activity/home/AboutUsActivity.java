/*
 * Shows a tabbed page of four web tabs, each loading a path on the app's base URL. initView builds
 * the tabs, hands the same list to the pager adapter and links the tab strip to the pager.
 * Whenever a tab is shown, either the first time or on a page change, its
 * onWindowFocusChanged(true) is called. onDestroy destroys every tab. initListener uses viewPager,
 * so initView must have assigned it first.
 */
package com.garvorix.guoxin.app.android.activity.home;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.base.BaseTabView;
import com.garvorix.guoxin.app.android.configs.UrlConstants;
import com.garvorix.guoxin.app.android.view.TabView;
import com.garvorix.guoxin.app.android.view.TabWebView;

import java.util.ArrayList;

import app.util.StringResolver;
import pager.ContentPagerAdapter;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    private TabView tabLayout;
    private ViewPager viewPager;
    private int tabSelectIndex;
    private ContentPagerAdapter tabAdapter;
    /**
     * Pager positions index straight into this list, because the adapter is built from this same
     * instance.
     */
    private final ArrayList<BaseTabView> tabViews = new ArrayList<>();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_about_us;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page index equals the tab's index in tabViews, so the newly selected tab is
                // told it has focus.
                tabViews.get(position).onWindowFocusChanged(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView() {
        tabLayout = $(ResourceIds.tabLayout);
        viewPager = $(ResourceIds.viewpager);
        tabViews.add(new TabWebView(this, getResources().getString(StringIds.company_introduction), UrlConstants.getUrl("/about/introduce.html")));
        // This title is looked up by string key rather than by resource id like the other three.
        tabViews.add(new TabWebView(this, StringResolver.getLocalizedString( "company_license"), UrlConstants.getUrl("/about/photo.html")));
        tabViews.add(new TabWebView(this, getResources().getString(StringIds.company_advantage), UrlConstants.getUrl("/about/strengths.html")));
        tabViews.add(new TabWebView(this, getResources().getString(StringIds.contact_us), UrlConstants.getUrl("/about/contact.html")));
        tabAdapter = new ContentPagerAdapter(tabViews);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabSelectIndex = viewPager.getCurrentItem();
        // Clamps the current item into 0 to size minus one. With four tabs, a value of 0 stays 0
        // and a value of 5 would become 3. An empty list would make the upper bound -1, but four
        // tabs are always added above.
        tabSelectIndex = Math.max(tabSelectIndex, 0);
        tabSelectIndex = Math.min(tabViews.size() - 1, tabSelectIndex);
        tabViews.get(tabSelectIndex).onWindowFocusChanged(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each tab is destroyed after the activity's own teardown.
        for (BaseTabView tabView : tabViews)
            tabView.onDestroy();
    }
}
