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

class HomeAnnouncementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomeAnnouncementListener {

    private var presenter: HomeAnnouncementPresenter? = null
    private var listener: RefreshListener? = null
    /**
     * A snapshot list, so changes to it recompose MarqueeView without an explicit redraw.
     */
    private val listData = mutableStateListOf<HomeAnnouncementVO>()

    init {
        addView(ComposeView(context, attrs, defStyleAttr).apply {
            setContent {
                AppTheme {
                    MarqueeView(listData, enableAnimation)
                }
            }
        })
    }

    fun refresh() {
        // onGetAnnouncement appends, so clearing first makes each refresh replace the list.
        listData.clear()
        presenter?.getAnnouncement()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refresh()
    }

    /**
     * The presenter is dropped here, so after reattaching, refresh only clears the list until
     * setPresenter is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.onDestroy()
        presenter = null
        listener = null
    }

    override fun onGetAnnouncement(mixInfo: List<HomeAnnouncementVO>) {
        listData.addAll(mixInfo)

        listener?.onRefreshSuccess(HomeAnnouncementView::class.java.simpleName)
    }

    private var enableAnimation: Boolean by mutableStateOf(true)

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // The marquee animates only while this view and its ancestors are visible.
        enableAnimation = isVisible
    }

    fun setPresenter(presenter: HomeAnnouncementPresenter?) {
        this.presenter = presenter
    }

    fun setRefreshListener(listener: RefreshListener) {
        this.listener = listener
    }
}
