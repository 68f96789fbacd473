/*
 * Displays a horizontally paged banner carousel that can seem endless and opens a web screen when
 * an image is tapped. BasicBannerView builds one PagerState with a large page count that starts in
 * its middle. It hands that same state to AutoPlay, BannerContent and the caller's indicator, so
 * all three see the same current page. BannerContent turns each pager index into a banner by
 * taking it modulo the list size. AutoPlay moves forward one page every 4 seconds.
 */
package app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.home.WebViewForArticleActivity
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo
import app.ids.DimenRes
import androidx.compose.foundation.interaction.DragInteraction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
private fun AutoPlay(pagerState: PagerState) {
    // Counter used only as the key of the timer effect below; each increment cancels the running
    // timer and starts a fresh one.
    var page by remember { mutableIntStateOf(0) }
    val interactionSourceInteractions = pagerState.interactionSource.interactions
    // Keyed on the interactions flow, so the collector keeps running across recompositions that
    // keep the same pager state.
    LaunchedEffect(interactionSourceInteractions) {
        // A drag start bumps page, which restarts the timer below, so the 4 second
        // wait starts over.
        interactionSourceInteractions.collectLatest { interactionTypeItem ->
            when (interactionTypeItem) {
                is DragInteraction.Start -> {
                    page++
                }
            }
        }
    }
    // Incrementing page after each scroll relaunches this same effect, which forms the repeating 4
    // second loop.
    LaunchedEffect(page) {
        delay(4000)
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
        page++
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun BannerContent(
    banners: List<InfoNewsBannerInfo>,
    pagerState: PagerState,
) {
    val context = LocalContext.current
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.base180dp)),
    ) { page ->
        val activityId = banners[page % banners.size]
        GlideImage(
            model = activityId.imgurl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    val clickurl = activityId.clickurl!!
                    // A value beginning with "http" (so "https" too) opens in WebViewActivity with
                    // back navigation allowed; any other value goes to WebViewForArticleActivity
                    // together with the banner name.
                    if (clickurl.startsWith(prefix = "http")) {
                        WebViewActivity.startActivityUrl(
                            context,
                            activityId.name,
                            clickurl,
                            canGoBack = true
                        )
                    } else {
                        WebViewForArticleActivity.startActivityInformationNews(
                            context,
                            activityId.name,
                            clickurl
                        )
                    }
                },
            contentScale = ContentScale.FillWidth
        )
    }
}

@Composable
fun BasicBannerView(
    banners: List<InfoNewsBannerInfo>,
    modifier: Modifier = Modifier,
    indicator: @Composable BoxScope.(pagerState: PagerState) -> Unit = {},
    autoPlay: Boolean = true
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Skipping an empty list avoids a modulo by zero in BannerContent and a pager with no
        // pages.
        if (banners.isNotEmpty()) {
            // 初始页为 banners.size * 100
            val pagerState = rememberPagerState(initialPage = banners.size * 100) {
                // The page count is twice the initial page, so the start sits in the middle; with
                // 3 banners that is 600 pages starting at 300, where 300 % 3 = 0 shows the first
                // banner and 300 pages remain to swipe back through.
                banners.size * 100 * 2
            }
            if (autoPlay) {
                AutoPlay(pagerState)
            }
            BannerContent(banners, pagerState)
            // Called last inside the Box, so the indicator is drawn over the pager.
            indicator(pagerState)
        }
    }
}
