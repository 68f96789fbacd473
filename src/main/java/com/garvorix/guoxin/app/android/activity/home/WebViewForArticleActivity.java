/*
 * Shows one article. initData reads the title and news id from the intent and asks
 * ArticleDetailPresenter for details. The article body renders in a NewsDetailHeaderView placed
 * above a list of related articles backed by rel. When the header's page finishes, a 200 ms
 * delayed main-thread task fills rel, shows the resume-browse label and hides the empty view. init
 * runs initView before initData, because initData writes into views that initView finds. initData
 * also casts presenter, so initPresenter must have run before init.
 */
package com.garvorix.guoxin.app.android.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import app.ids.AnimRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.home.adapter.CommentAdapter;
import com.garvorix.guoxin.app.android.activity.home.presenter.ArticleDetailPresenter;
import com.garvorix.guoxin.app.android.activity.home.view.ArticleDetailView;
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo;
import com.garvorix.guoxin.app.android.bean.InforNewsDetailInfo;
import com.garvorix.guoxin.app.android.rbase.BasePresenterActivity;
import com.garvorix.guoxin.app.android.view.EmptyView;
import com.garvorix.guoxin.app.android.view.TitleView;
import com.garvorix.guoxin.app.android.view.powerfulrecyclerview.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastHelper;

public class WebViewForArticleActivity extends BasePresenterActivity implements ArticleDetailView {

    private static final String NEWS_ID = "newsId";
    private static final String TITLE_NAME = "titleName";
    private PowerfulRecyclerView rvRel;
    private EmptyView mEmptyView;
    private ImageView tvSize;
    private ImageView tvShare;
    private TitleView mTvTitle;

    private NewsDetailHeaderView mHeaderView;
    private CommentAdapter mCommentAdapter;
    private String titleName;
    private Handler handler;
    /**
     * The share link is this prefix plus the article id plus ".html"; id "12" gives the prefix
     * followed by "12.html".
     */
    private final String shareUrl = "http://m.news.example/index/detail/i/";


    public static void startActivityInformationNews(Context context, String titleName, String newsId) {
        context.startActivity(new Intent(context, WebViewForArticleActivity.class)
                .putExtra(TITLE_NAME, titleName).putExtra(NEWS_ID, newsId));
    }

    /**
     * Adds the hide flag that initData reads to hide the share button.
     */
    public static void startActivityInformationNewsForNotice(Context context, String titleName, String newsId) {
        context.startActivity(new Intent(context, WebViewForArticleActivity.class)
                .putExtra(TITLE_NAME, titleName).putExtra(NEWS_ID, newsId).putExtra("hide", true));
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_web_article;
    }


    @Override
    protected void init(final Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
    }

    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen closes and no request is made.
        if (null == bundle) {
            finish();
            return;
        }

        titleName = bundle.getString(TITLE_NAME);
        CharSequence title = titleName;
        // A missing title falls back to the activity's own title.
        if (null == title) {
            title = getTitle();
        }
        mTvTitle.setTitle(title);
        boolean hide = bundle.getBoolean("hide", false);
        if (hide) {
            tvShare.setVisibility(View.GONE);
        }
        String newsId = bundle.getString(NEWS_ID);
        if (null == newsId) {
            // A missing id is sent to the presenter as an empty string.
            newsId = "";
        }
        ArticleDetailPresenter articleDetailPresenter = (ArticleDetailPresenter) presenter;
        articleDetailPresenter.getArticleDetail(newsId);
    }


    protected void initListener() {
        // Retry reruns initData, which rereads the intent and requests the article again.
        mEmptyView.setOnRefreshListener(() -> {
            mEmptyView.loading();
            initData();
        });
        tvSize.setOnClickListener(view -> {
            // clickNum rises by one on each tap. Odd counts set 110 percent and even counts set
            // 100 percent, so taps alternate: the first gives 110, the second 100.
            mHeaderView.getmWvContent().getSettings().setTextZoom((++clickNum % 2) == 0 ? 100 : 110);
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new ArticleDetailPresenter(this);
    }

    protected void initView() {
        handler = new Handler(Looper.getMainLooper());
        rvRel = findViewById(ResourceIds.rvRel);
        mEmptyView = findViewById(ResourceIds.emptyView);
        tvSize = findViewById(ResourceIds.tvSize);
        tvShare = findViewById(ResourceIds.tvShare);
        mTvTitle = findViewById(ResourceIds.titleView);
        // The adapter holds the rel list itself, which onGetArticleDetail clears and refills
        // later. rel is non-null here because field initialisers run before any method is called.
        mCommentAdapter = new CommentAdapter(LayoutRes.item_information_news, rel, true);
        mCommentAdapter.setEnableLoadMore(false);
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
            InfoNewsInfo item = (InfoNewsInfo) adapter.getItem(position);
            if (item == null) return;
            Intent intent = new Intent(WebViewForArticleActivity.this, WebViewForArticleActivity.class);
            intent.putExtra(TITLE_NAME, titleName)
                    .putExtra(NEWS_ID, item.id);
            // Clears any activities above an existing instance of this screen in the task, then
            // opens the related article with the same title.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Slides in from the right; onKeyDown sets the reverse animation for leaving.
            overridePendingTransition(AnimRes.activity_right_in, AnimRes.activity_left_out);
        });
        mHeaderView = new NewsDetailHeaderView(WebViewForArticleActivity.this);
        mCommentAdapter.addHeaderView(mHeaderView);
        rvRel.setAdapter(mCommentAdapter);
        mEmptyView.setContentView(rvRel);
        mEmptyView.loading();

        tvShare.setVisibility(View.GONE);
    }

    @Override
    public void networkError() {
        ToastHelper.showToast(getString(StringIds.error_no_net));
        mEmptyView.noNetWork();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((ArticleDetailPresenter) presenter).onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header's WebView is torn down and the field is nulled, so a detail result that
        // arrives later returns early.
        mHeaderView.destroy();
        mHeaderView=null;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onGetArticleDetail(final InforNewsDetailInfo information) {
        final NewsDetailHeaderView headerView = mHeaderView;
        if ( headerView== null)
        return;
        // Once the page finishes, rows are refreshed after a 200 ms delay. rel is always cleared,
        // but it is refilled, the label shown and the list notified only when the result has
        // related articles. The empty view is hidden in every case.
        headerView.setDetail(() -> handler.postDelayed(() -> {
            rel.clear();
            if (null != information.rel) {
                rel.addAll(information.rel);
                headerView.getTvResumeBrowse().setVisibility(View.VISIBLE);
                mCommentAdapter.notifyDataSetChanged();
            }
            mEmptyView.hide();
        }, 200), information.introtext);

        // The listener is replaced on each result, so sharing always uses the latest article.
        tvShare.setOnClickListener((value) -> {
            String url = shareUrl + information.id + ".html";
            String metadesc = information.metadesc;
            if (null == metadesc) {
                metadesc = "";
            }
            // A description longer than 100 characters is trimmed: a 150-character one keeps its
            // first 100.
            if (metadesc.length() > 100) {
                metadesc = metadesc.substring(0, 100);
            }
            ((ArticleDetailPresenter) presenter).share(this, information.title, metadesc, url, information.imgurl);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the backward slide for whatever transition this key causes, then defers to the
        // default handling.
        overridePendingTransition(AnimRes.activity_left_in, AnimRes.activity_right_out);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateInfoError() {
        // A failed detail load shows the no-data state in the empty view.
        mEmptyView.noData();
    }

    /**
     * This list is shared by the adapter and the detail callback.
     */
    private final List<InfoNewsInfo> rel = new ArrayList<>();
    private int clickNum=0;

}
