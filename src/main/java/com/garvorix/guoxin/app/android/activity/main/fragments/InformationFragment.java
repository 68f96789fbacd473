/*
 * Hosts the top-level information pager with four tab views in a fixed order: 24-hour news, news,
 * market calendar and data. The selected index is kept in the hosting MainView, not in this
 * fragment. onPageSelected writes the index there, and onFragmentShow reads it back to restore the
 * page and call onWindowFocusChanged(true) on that tab. onDestroy destroys each child tab.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments;

import androidx.viewpager.widget.ViewPager;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import app.util.ViewLayoutUtils;

import com.garvorix.guoxin.app.android.activity.information.tab.TabCalender;
import com.garvorix.guoxin.app.android.activity.information.tab.TabData;
import com.garvorix.guoxin.app.android.activity.information.tab.TabHour;
import com.garvorix.guoxin.app.android.activity.information.tab.TabNews;
import com.garvorix.guoxin.app.android.activity.main.view.MainView;
import com.garvorix.guoxin.app.android.base.BaseTabView;
import com.garvorix.guoxin.app.android.rbase.BaseFragment2;
import com.garvorix.guoxin.app.android.view.PagerSlidingTabStrip;
import com.garvorix.guoxin.app.android.view.ParentViewPager;

import pager.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯的fragment
 */

public class InformationFragment extends BaseFragment2 {
    private PagerSlidingTabStrip psts_tabLayout;
    private ParentViewPager vp_content;
    private MainView mainView;
    private List<BaseTabView> viewLists;

    //24小时新闻的tab
    private TabNews tabNews;
    private TabHour tabHour;

    //市场日历
    private TabCalender tabCalender;
    //重要数据
    private TabData tabData;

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
        vp_content= (ParentViewPager) $(ResourceIds.vp_content);

        // The cast means this fragment must run inside a context that implements MainView, which
        // holds the news tab index.
        mainView= (MainView) getContext();
        viewLists=new ArrayList<>();

        tabHour=new TabHour(getContext());
        tabNews=new TabNews(getContext());
        tabCalender=new TabCalender(getContext());
        tabData=new TabData(getContext());

        // This order fixes page positions 0 to 3, the values stored through setNewsTabIndex and
        // read back through getNewsTabIndex.
        viewLists.add(tabHour);
        viewLists.add(tabNews);
        viewLists.add(tabCalender);
        viewLists.add(tabData);
        tabAdapter=new ContentPagerAdapter(viewLists);
        vp_content.setAdapter(tabAdapter);
        psts_tabLayout.setViewPager(vp_content);

        ViewLayoutUtils.applyScreenHeight($(ResourceIds.statusBarView));

        initListener();
    }

    private void initListener(){
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the index on MainView lets onFragmentShow return to this page after the
                // fragment is hidden and shown again.
                mainView.setNewsTabIndex(position);
                viewLists.get(position).onWindowFocusChanged(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onFragmentShow() {
        // The stored index must be between 0 and 3, or viewLists.get throws.
        vp_content.setCurrentItem(mainView.getNewsTabIndex());
        viewLists.get(mainView.getNewsTabIndex()).onWindowFocusChanged(true);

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
