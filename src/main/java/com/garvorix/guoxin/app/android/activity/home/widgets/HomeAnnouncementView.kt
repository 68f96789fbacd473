/*
 * Hosts a Compose marquee inside a LinearLayout that shows one announcement line at a time and
 * advances every three seconds. refresh clears the snapshot-state list and asks the presenter; the
 * presenter answers through onGetAnnouncement, which appends items and notifies the refresh
 * listener. Attaching to a window triggers refresh, and detaching destroys the presenter and drops
 * both references, so setPresenter must come before attach for a fetch to happen. Aggregated
 * visibility sets enableAnimation, which pauses or resumes the marquee timer. Taps on a line or
 * its "more" text route by type and jump to different screens.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.garvorix.guoxin.app.android.activity.home.contract.RefreshListener
import com.garvorix.guoxin.app.android.bean.HomeAnnouncementVO
import theme.AppTheme
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource as dimenResource
import androidx.compose.ui.res.painterResource as drawableResource
import app.compose.components.fixedSp
import androidx.compose.ui.res.stringResource as loadStringRes
import app.ids.ColorRes
import app.ids.DimenRes
import app.ids.DrawableRes
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.home.AnnouncementActivity
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.home.WebViewForArticleActivity
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import kotlinx.coroutines.delay

class HomeAnnouncementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomeAnnouncementListener {

    private var presenter: HomeAnnouncementPresenter? = null
    private var listener: RefreshListener? = null
    /**
     * Snapshot-state list, so clear and addAll recompose MarqueeView directly.
     */
    private val listData = mutableStateListOf<HomeAnnouncementVO>()

    init {
        // The ComposeView receives the same attrs and style as this layout.
        addView(ComposeView(context, attrs, defStyleAttr).apply {
            setContent {
                AppTheme {
                    // The content lambda runs only when the view composes, after construction, so
                    // enableAnimation (initialised further down) is ready by then.
                    MarqueeView(listData, enableAnimation)
                }
            }
        })
    }

    /**
     * Clears first so stale items vanish while loading; with no presenter set, the list is only
     * emptied.
     */
    fun refresh() {
        listData.clear()
        presenter?.getAnnouncement()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After this, refresh on a later attach only clears the list unless setPresenter is called
        // again.
        presenter?.onDestroy()
        presenter = null
        listener = null
    }

    override fun onGetAnnouncement(mixInfo: List<HomeAnnouncementVO>) {
        // Appends rather than replaces; refresh's clear keeps one fetch's items from stacking on
        // the previous ones.
        listData.addAll(mixInfo)

        // The listener is told which section finished by this class's simple name.
        listener?.onRefreshSuccess(HomeAnnouncementView::class.java.simpleName)
    }

    /**
     * Backed by Compose state, so changing it restarts MarqueeView's LaunchedEffect.
     */
    private var enableAnimation: Boolean by mutableStateOf(true)

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Aggregated visibility also reflects hidden ancestors, so the marquee stops while any
        // parent is hidden.
        enableAnimation = isVisible
    }

    fun setPresenter(presenter: HomeAnnouncementPresenter?) {
        this.presenter = presenter
    }

    fun setRefreshListener(listener: RefreshListener) {
        this.listener = listener
    }
}

/**
 * Renders one line: a label, the title, and a "more" text. The row's click goes to itemClick; the
 * inner clickable on "more" consumes its own taps, which go to moreClick instead.
 */
@Composable
private fun MarqueeItem(data: HomeAnnouncementVO) {
    CompositionLocalProvider(
        LocalTextStyle provides LocalTextStyle.current.copy(
            color = colorResource(id = ColorRes.theme),
            fontSize = dimenResource(id = DimenRes.base12dp).fixedSp
        )
    ) {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    itemClick(data, context)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // type 0 shows the announcement label; any other type shows the latest label.
            Text(
                text = loadStringRes(id = if (data.type == 0) StringIds.announcement else StringIds.latest),
                modifier = Modifier.padding(start = dimenResource(id = DimenRes.base7dp))
            )
            // weight(1f) gives the title the space left between the label and "more", so long
            // titles ellipsize on one line.
            Text(
                text = data.title,
                modifier = Modifier
                    .padding(start = dimenResource(id = DimenRes.base7dp))
                    .weight(1f),
                color = colorResource(id = ColorRes.txt_header),
                fontSize = dimenResource(id = DimenRes.base14dp).fixedSp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // clickable comes before padding, so the tap area includes the horizontal padding.
            Text(
                text = loadStringRes(id = StringIds.more),
                modifier = Modifier
                    .clickable {
                        moreClick(data, context)
                    }
                    .padding(horizontal = dimenResource(id = DimenRes.base7dp)),
                lineHeight = 40.dp.fixedSp
            )
        }
    }
}

@Composable
fun MarqueeView(data: List<HomeAnnouncementVO>, enableAnimation: Boolean) {
    // Only ever grows; the item shown is count modulo the list size.
    var count: Int by remember {
        mutableIntStateOf(0)
    }
    // Keyed on count, so each increment restarts the effect and forms a 3-second loop. When
    // enableAnimation is false, the effect returns without scheduling and the loop freezes until
    // it turns true again.
    LaunchedEffect(key1 = count, key2 = enableAnimation) {
        if (!enableAnimation) return@LaunchedEffect
        delay(3000)
        count += 1
    }
    Column(
        modifier = Modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = ColorRes.whiteBg))
                .height(dimenResource(id = DimenRes.base40dp))
                .padding(
                    start = dimenResource(id = DimenRes.base15dp),
                    end = dimenResource(id = DimenRes.base9dp)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = drawableResource(id = DrawableRes.home_notice), 
                contentDescription = null,
                modifier = Modifier
                    .size(dimenResource(id = DimenRes.base40dp))
                    .padding(dimenResource(id = DimenRes.base10dp))
            )
            // New content slides up from a full height below while the old one slides out upward,
            // both fading over 500 ms; SizeTransform(false) turns off clipping during the change.
            AnimatedContent(
                targetState = count,
                modifier = Modifier,
                transitionSpec = {
                    //进入与退出动画
                    (slideInVertically(tween(500)) { it } + fadeIn(tween(500)) togetherWith
                            slideOutVertically(tween(500)) { -it } + fadeOut(
                        tween(500)
                    ))
                        .using(SizeTransform(false))
                },
                label = ""
            ) { index ->
                if (data.isNotEmpty()) {
                    // With 3 items, count 0, 1, 2, 3 shows items 0, 1, 2, 0. The isNotEmpty check
                    // avoids a modulo by zero while count keeps growing on an empty list.
                    MarqueeItem(data = data[index % data.size])
                }
            }
        }
        Divider(
            modifier = Modifier.padding(horizontal = dimenResource(id = DimenRes.base7dp)),
            thickness = dimenResource(id = DimenRes.base0_5dp),
            color = colorResource(id = ColorRes.home_divider)
        )
    }

}


//region 点击事件处理
private fun itemClick(data: HomeAnnouncementVO, context: Context) {
    // type 0 opens the notice detail by id. Other types switch on jump, and unmatched jumps treat
    // id as a URL when it starts with "http", otherwise as an article id.
    if (data.type == 0) {
        WebViewForArticleActivity.startActivityInformationNewsForNotice(
            context,
            context.getString(StringIds.notice_detail),
            data.id
        )
    } else {
        when (data.jump) {
            "notices_flashs" -> {
                MainActivity.open(context, 48)
            }
            "notices_calendars" -> {
                MainActivity.open(context, 50)
            }
            else -> {
                if (data.id.startsWith("http")) {
                    WebViewActivity.startActivityUrl(
                        context,
                        context.getString(StringIds.latest),
                        data.id,
                        true
                    )
                } else {
                    WebViewForArticleActivity.startActivityInformationNews(
                        context,
                        context.getString(StringIds.latest),
                        data.id
                    )
                }
            }
        }
    }

}

private fun moreClick(data: HomeAnnouncementVO, context: Context) {
    // type 0 opens the announcement list. Other types map jump to a MainActivity index, where
    // "notices_articles" and "notices_tc" share 49, and any other jump does nothing.
    if (data.type == 0) {
        AnnouncementActivity.startActivity(context)
    } else {
        when (data.jump) {
            "notices_articles" -> {
                MainActivity.open(context, 49)
            }
            "notices_flashs" -> {
                MainActivity.open(context, 48)
            }
            "notices_calendars" -> {
                MainActivity.open(context, 50)
            }
            "notices_tc" -> {
                MainActivity.open(context, 49)
            }
        }
    }
}
//endregion

@Preview
@Composable
fun Preview() {
    AppTheme {
        // Sample data mixes both types so the preview shows both labels as it rotates.
        MarqueeView(
            data = listOf(
                HomeAnnouncementVO(0, "公告", "title1", ""),
                HomeAnnouncementVO(1, "资讯", "title2", "notices_articles"),
                HomeAnnouncementVO(0, "公告", "title2", "")
            )
            , enableAnimation = true
        )
    }
}
