/*
 * Wraps a Compose banner carousel in a classic Android view so XML and view-based screens can host
 * it. An injected HomeBannerPresenter is asked for banners whenever the view is attached or
 * refresh is called, and answers through onGetBanner. That callback stores the list in Compose
 * state, which recomposes the carousel and its page dots. setPresenter must run before attachment
 * for the first load to happen.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.compose.components.BasicBannerView
import com.garvorix.guoxin.app.android.activity.home.contract.RefreshListener
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo
import theme.AppTheme

class HomeBannerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HomeBannerListener {
  /**
   * Injected via setPresenter; released and cleared on detach, so a reattached view needs a new
   * presenter before it loads again.
   */
  private var presenter: HomeBannerPresenter? = null
  private var listener: RefreshListener? = null

  /**
   * Backed by Compose state, so assigning a new list recomposes HomeBanner without any manual
   * invalidation.
   */
  private var banners: List<InfoNewsBannerInfo> by mutableStateOf(listOf())

  init {
    // Passing attrs and defStyleAttr through lets the inner ComposeView receive the same XML
    // attributes as this frame.
    addView(ComposeView(context, attrs, defStyleAttr).apply {
      setContent {
        AppTheme { HomeBanner(banners = banners) }
      }
    })
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Loads banners each time the view enters a window; with no presenter set this does nothing.
    presenter?.getBanner()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Presenter and listener are dropped here so the detached view holds no references to them.
    presenter?.onDestroy()
    presenter = null
    listener = null
  }

  override fun onGetBanner(banners: List<InfoNewsBannerInfo>) {
    // The listener is told of success before the new list is stored; it receives this class's
    // simple name to identify which home section finished.
    listener?.onRefreshSuccess(HomeBannerView::class.java.simpleName)
    this.banners = banners
  }

  fun refresh() {
    presenter?.getBanner()
  }

  fun setPresenter(presenter: HomeBannerPresenter?) {
    this.presenter = presenter
  }

  fun setRefreshListener(listener: RefreshListener) {
    this.listener = listener
  }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HomeBanner(banners: List<InfoNewsBannerInfo>) {
  BasicBannerView(
    modifier = Modifier.fillMaxWidth().aspectRatio(2.0833333F),
    banners = banners,
    indicator = { pagerState ->
      Indicator(index = pagerState.currentPage % banners.size, cnt = banners.size)
    }
  )
}

// Page dots; the dot of the current page is drawn more opaque.
@Composable
private fun BoxScope.Indicator(index: Int, cnt: Int) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .align(Alignment.BottomCenter)
      .padding(6.dp),
    verticalAlignment = Alignment.Bottom,
    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)
  ) {
    // Draws one dot per banner, so cnt dots are placed and centered with 6 dp gaps.
    repeat(cnt) { repeat ->
      Box(
        modifier = Modifier
          .clip(CircleShape)
          .background(
            if (repeat == index) Color.White.copy(0.8F) else Color.White.copy(alpha = 0.4F)
          )
          .size(6.dp)
      )
    }
  }
}
