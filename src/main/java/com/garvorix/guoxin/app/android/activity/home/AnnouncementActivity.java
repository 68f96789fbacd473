/*
 * Lists announcements page by page through NewsListPresenter, always asking for category "2". The
 * page field holds the next page to fetch: it starts at 1, refresh resets it to 1, and every
 * updateNews call advances it. updateNews clears the adapter on page 1 and appends on later pages.
 * Tapping an item opens the article screen in notice mode.
 */
package com.garvorix.guoxin.app.android.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.home.contract.NewsListContract;
import com.garvorix.guoxin.app.android.activity.home.presenter.NewsListPresenter;
import com.garvorix.guoxin.app.android.activity.mine.adapter.AnnouncementAdapter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo;
import com.garvorix.guoxin.app.android.view.LoadView;
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView;

import java.util.List;

import app.util.ToastHelper;

/**
 * 公告
 */
public class AnnouncementActivity extends BaseActivity implements NewsListContract.View {

    private NewsListContract.Presenter presenter;
    private AnnouncementAdapter mAdapter;
    private RefreshListView refreshListView;
    private int page = 1;
    /**
     * Passed unchanged as the category argument on every getNews request.
     */
    private final String cid = "2";

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AnnouncementActivity.class));
    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_announcement;
    }

    @Override
    protected void initData() {
        refreshListView.loading(true);
        presenter = new NewsListPresenter<>(this);
        presenter.getNews(cid, page);
    }

    @Override
    protected void initListener() {
        refreshListView.setOnRefreshListener(() -> {
            page = 1;
            refreshListView.loading(true);
            presenter.getNews(cid, page);
        });
        // The page and size the list passes in are ignored. The field page is used instead, so
        // after the first result it is already 2 and load-more fetches page 2.
        refreshListView.setOnLoadMoreListener((page1, pageSize) -> {
            refreshListView.loading(false);
            presenter.getNews(cid, page);
        });

        refreshListView.setOnRefreshListener(() -> {
            page = 1;
            refreshListView.loading(true);
            presenter.getNews(cid, page);
        });
    }


    @Override
    protected void initView() {
        refreshListView = $(ResourceIds.refreshListView);

        // The adapter is assigned to mAdapter inside the call so that the click lambda can read
        // the tapped item. startActivityInformationNewsForNotice adds the hide extra, which hides
        // the share button.
        refreshListView.setAdapter(mAdapter = new AnnouncementAdapter((position, childView) -> {
            InfoNewsInfo infoNewsInfo = mAdapter.getItem(position);
            WebViewForArticleActivity.startActivityInformationNewsForNotice(getContext(),
                    getResources().getString(StringIds.notice_detail), infoNewsInfo.id);
        }));
        mAdapter.setLoadMoreView(new LoadView(this.getContext()));

    }



    @Override
    public void networkError() {
        ToastHelper.showToast(getString(StringIds.error_no_net));
        // Puts the list into its no-network state so that the loading indicator stops.
        refreshListView.noNetError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showToast(message);
        // Any message from the presenter also ends loading by switching the list to the no-network
        // state.
        refreshListView.noNetError();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateNews(List<InfoNewsInfo> list) {
        // Page 1 means a first load or a refresh, so old rows are dropped before the new ones are
        // added.
        if (page == 1) mAdapter.clear();
        mAdapter.add(list);
        mAdapter.notifyDataSetChanged();
        // An empty result shows the no-data state instead of ending the load.
        if (!list.isEmpty()) refreshListView.loading(false);
        else refreshListView.noData();
        // Advances even on an empty result: an empty page 3 leaves page at 4.
        ++page;
    }
}
