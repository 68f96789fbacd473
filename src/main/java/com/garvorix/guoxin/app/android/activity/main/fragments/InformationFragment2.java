/*
 * Hosts a pager with a single news tab that covers every category id, under a tab strip whose
 * indicator has zero height. initView builds the pager and adds the page listener, then selects
 * tabIndex and calls onWindowFocusChanged(true) on that tab.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments;

import androidx.viewpager.widget.ViewPager;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import app.util.ViewLayoutUtils;

import com.garvorix.guoxin.app.android.activity.information.tab.TabNewsItem;
import com.garvorix.guoxin.app.android.base.BaseTabView;
import com.garvorix.guoxin.app.android.rbase.BaseFragment2;
import com.garvorix.guoxin.app.android.view.PagerSlidingTabStrip;
import com.garvorix.guoxin.app.android.view.ParentViewPager;

import pager.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯的Fragment
 */

public class InformationFragment2 extends BaseFragment2 {
    private PagerSlidingTabStrip psts_tabLayout;
    private ParentViewPager vp_content;
    /**
     * Starts at 0 and is updated on page selection; with only one page, the selected position can
     * only be 0.
     */
    private int tabIndex;
    private List<BaseTabView> viewLists;

    private TabNewsItem tabNews;
    private ContentPagerAdapter tabAdapter;

    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_news;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        psts_tabLayout= (PagerSlidingTabStrip) $(ResourceIds.psts_tabLayout);
        // With zero height, no indicator bar is drawn under the single tab.
        psts_tabLayout.setIndicatorHeight(0);
        vp_content= (ParentViewPager) $(ResourceIds.vp_content);
        viewLists=new ArrayList<>();
        // Uses the same comma-joined category id list as the first tab in TabNews, labelled with
        // the news string.
        tabNews=new TabNewsItem(getContext(),"14,16,10,12,11",getString(StringIds.news));
        viewLists.add(tabNews);
        tabAdapter=new ContentPagerAdapter(viewLists);
        vp_content.setAdapter(tabAdapter);
        psts_tabLayout.setViewPager(vp_content);
        ViewLayoutUtils.applyScreenHeight($(ResourceIds.statusBarView));

        initListener();
        vp_content.setCurrentItem(tabIndex);
        // The initial tab is notified directly, getting the same call the page listener makes on
        // selection.
        viewLists.get(tabIndex).onWindowFocusChanged(true);
    }

    private void initListener(){
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabIndex=position;
                viewLists.get(position).onWindowFocusChanged(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
