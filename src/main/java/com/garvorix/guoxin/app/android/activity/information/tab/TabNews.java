/*
 * Builds a second-level pager with one news-item tab per category id string, labelled from tabStrs
 * in matching order. The first tab gets all the category ids joined by commas, and each later tab
 * gets one id. Selecting a page records tabIndex and calls onWindowFocusChanged(true) on that
 * tab's view. initData does the same for tabIndex, which starts at 0. onDestroy passes destruction
 * on to every child tab.
 */
package com.garvorix.guoxin.app.android.activity.information.tab;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import app.util.StringResolver;

import com.garvorix.guoxin.app.android.base.BaseTabView;
import com.garvorix.guoxin.app.android.view.PagerSlidingTabStrip;

import pager.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻
 */

public class TabNews extends BaseTabView {
    private PagerSlidingTabStrip psts_tabLayout;
    private ViewPager vp_content;
    //默认是显示第一个界面
    private int tabIndex=0;
    private TabNewsItem tabDailyComment;
    private ContentPagerAdapter tabAdapter;

    private final List<BaseTabView> viewLists=new ArrayList<>();
    /**
     * Entry i is paired with tabStrs[i] in initView, so the two arrays must keep the same length
     * and order.
     */
    private final String[] catIds=new String[]{"14,16,10,12,11","14","16","10","12","11"};
    //-----标签------
    private String[] tabStrs;
    public TabNews(Context context) {
        super(context,context.getResources().getString(StringIds.news), null);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.tab_news_news;
    }

    @Override
    protected void initData() {

        vp_content.setCurrentItem(tabIndex);
        // The initially shown tab is notified directly, so it gets the same call the page listener
        // gives a selected page.
        viewLists.get(tabIndex).onWindowFocusChanged(true);
    }

    @Override
    protected void initListener() {
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabIndex=position;
               // Tabs that were already visited receive this call again each time they are
               // selected.
               viewLists.get(position).onWindowFocusChanged(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView() {
        tabStrs=new String[]{
                getString(StringIds.all),
                StringResolver.getLocalizedString("gold_silver_insight"),
                StringResolver.getLocalizedString("strategy_research"),
                StringResolver.getLocalizedString("internation_fiance"),
                StringResolver.getLocalizedString("institution_insight"),
                StringResolver.getLocalizedString("market_dynamic")
        };
        psts_tabLayout= (PagerSlidingTabStrip) findViewById(ResourceIds.psts_tabLayout);
        vp_content= (ViewPager) findViewById(ResourceIds.vp_content);

        for (int i=0;i<catIds.length;i++){
            // The field is overwritten on each pass and ends up holding only the last tab;
            // viewLists keeps all of them.
            tabDailyComment=new TabNewsItem(getContext(),catIds[i],tabStrs[i]);
            viewLists.add(tabDailyComment);
        }


        tabAdapter=new ContentPagerAdapter(viewLists);

        vp_content.setAdapter(tabAdapter);

        psts_tabLayout.setViewPager(vp_content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(viewLists!=null){
            for (BaseTabView tabView:viewLists) {
                tabView.onDestroy();
            }
        }
    }
}
