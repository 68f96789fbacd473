/*
 * Shows a paged news list for one category and, on the tab whose title equals the "all" string, a
 * Compose banner header above it. initView builds the list, adapter and header, and initData then
 * creates the presenter and requests the first page (plus banners on the "all" tab); initData
 * relies on initView having run first, because it uses the lateinit list and the header with !!.
 * The presenter answers through updateNews, updateBanner and networkError. The page counter is
 * shared by the refresh, load-more and updateNews paths.
 */
package com.garvorix.guoxin.app.android.activity.information.tab

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.home.WebViewForArticleActivity
import com.garvorix.guoxin.app.android.activity.information.adapter.TabNewsAdapter
import com.garvorix.guoxin.app.android.activity.information.contract.TabNewsContract
import com.garvorix.guoxin.app.android.activity.information.presenter.TabNewsPresenter
import com.garvorix.guoxin.app.android.base.BaseTabView
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo
import com.garvorix.guoxin.app.android.view.LoadView
import com.garvorix.guoxin.app.android.view.refreshview.RecyclerViewHeader
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView
import theme.AppTheme as ThemeContent

class TabNewsItem(context: Context, private val catid: String, private val title: String) :
    BaseTabView(context, title, null), TabNewsContract.View {

    private lateinit var refreshListView: RefreshListView
    private lateinit var tabNewsAdapter: TabNewsAdapter
    /**
     * Page number for the next request: updateNews increments it after every delivered result and
     * refresh resets it to 1. For example, once page 1 arrives it becomes 2, so the next load-more
     * fetches page 2.
     */
    private var page = 1
    private var presenter: TabNewsContract.Presenter? = null
    private var recyclerViewHeader: RecyclerViewHeader? = null
    private var banner: ComposeView? = null

    override fun getContentView(): Int = LayoutRes.tab_news_dailycomment

    override fun initData() {
        refreshListView.loading(true)
        presenter = TabNewsPresenter(this)
        if (getString(StringIds.all) == title) {
            // recyclerViewHeader is assigned only in initView under the same title check, so this
            // !! holds only when initView has already run.
            recyclerViewHeader!!.attachTo(refreshListView.loadMoreRecyclerView)
            presenter?.getNewsBanner()
        }
        presenter?.getNews(catid, page)
    }

    override fun initListener() {
        refreshListView.setOnRefreshListener {
            page = 1
            refreshListView.loading(true)
            presenter?.getNews(catid, page)
            if (getString(StringIds.all) == title) {
                presenter?.getNewsBanner()
            }
        }
        // count and isLoadView are unused here; the request reuses the page value that updateNews
        // already advanced.
        refreshListView.setOnLoadMoreListener { count, isLoadView ->
            refreshListView.loading(false)
            presenter?.getNews(catid, page)
        }
    }

    override fun initView() {
        refreshListView = findViewById(ResourceIds.refreshListView)
        // The click handler casts the clicked item to InfoNewsInfo and opens the article page with
        // that item's id.
        tabNewsAdapter = TabNewsAdapter(false) { position, _ ->
            (tabNewsAdapter.getItem(position) as InfoNewsInfo).let {
                WebViewForArticleActivity.startActivityInformationNews(context, "", it.id)
            }
        }
        refreshListView.setAdapter(tabNewsAdapter)
        tabNewsAdapter.setLoadMoreView(LoadView(context))
        // The banner header is only shown on the "all" tab
        if (getString(StringIds.all) == title) {
            // The header layout is inflated into the refresh list's flRefresh container, and the
            // RecyclerViewHeader is then taken out of that inflated view.
            val decorView = refreshListView.findViewById<View>(ResourceIds.flRefresh) as ViewGroup
            recyclerViewHeader = View.inflate(
                context,
                LayoutRes.layout_information_news_header,
                decorView,
            ).findViewById<View>(ResourceIds.recyclerViewHeader) as RecyclerViewHeader
            banner = recyclerViewHeader!!.findViewById<ComposeView>(ResourceIds.banner).apply {
                // The composition is disposed when the view detaches from the window or is
                // released from a pool.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
                setContent {
                    // Reading the banners state here means each assignment in updateBanner
                    // recomposes the banner.
                    ThemeContent { NewsBanner(banners) }
                }
            }
        }
    }

    override fun networkError() {
        refreshListView.noNetError()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * The message is not shown; the list switches to the same no-network state as networkError.
     */
    override fun showToast(msg: String) {
        refreshListView.noNetError()
    }

    /**
     * Compose state read by the banner content; only updateBanner writes it, because the setter is
     * private.
     */
    var banners by mutableStateOf<List<InfoNewsBannerInfo>>(emptyList())
        private set

    override fun updateBanner(infos: List<InfoNewsBannerInfo>) {
        // banner stays null on every tab except "all", so banner results are dropped there.
        if (banner == null) return
        if (infos.isEmpty()) {
            banner?.visibility = View.GONE
        } else {
            // The banner is made visible only once news items exist; otherwise updateNews reveals
            // it later, provided banners is not empty.
            if (tabNewsAdapter.count > 0) {
                banner?.visibility = View.VISIBLE
            }
            banners = infos
        }

    }

    override fun updateErrorBanner() {

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateNews(infos: List<InfoNewsInfo>) {
        // Page 1 means a first load or a refresh, so earlier items are cleared before the new ones
        // are added.
        if (page == 1) {
            tabNewsAdapter.clear()
        }
        tabNewsAdapter.add(infos)
        tabNewsAdapter.notifyDataSetChanged()
        if (infos.isNotEmpty()) {
            refreshListView.loading(false)
        } else {
            // An empty page shows the no-data state, yet page is still incremented below.
            refreshListView.noData()
        }
        page++
        if (banners.isNotEmpty()) {
            banner?.visibility = View.VISIBLE
        }
    }
}
