/*
 * Shows a horizontally scrolling row of quotation items and tracks which positions are visible and
 * whether scrolling has stopped. The adapter and coroutine scope come from the caller. A
 * HomeQuotePresenterImpl, built on first use, gets quotes on attach and in refreshQuote and calls
 * back through HomeQuoteListener. Both callbacks hand a copy of the list to the adapter, but only
 * onGetQuote tells the refresh listener. Detaching destroys the presenter but keeps the same
 * instance, so a later attach asks it for quotes again.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvorix.guoxin.app.android.activity.home.adapter.MainQuotationAdapter
import com.garvorix.guoxin.app.android.activity.home.contract.RefreshListener
import com.garvorix.guoxin.app.android.activity.home.presenter.HomeQuotePresenterImpl
import com.garvorix.guoxin.app.android.bean.QuotationData
import kotlinx.coroutines.CoroutineScope
import com.garvorix.guoxin.app.android.R

/**
 * Created only from code, because the constructor takes an adapter and a scope that a layout
 * cannot supply.
 */
@SuppressLint("ViewConstructor")
class HomeQuoteView(
    private val quotationAdapter: MainQuotationAdapter,
    private val lifecycleScope: CoroutineScope,
    ctx: Context
) : LinearLayout(ctx, null, 0), HomeQuoteListener {

    /**
     * Scroll Position
     */
    private var firstPosition: Int = 0
    /**
     * First and last visible adapter positions, both inclusive. The initial range 0 to 2 covers
     * the first three items until the first scroll callback replaces it.
     */
    private var lastPosition: Int = 2

    private val presenter: HomeQuotePresenter by lazy { HomeQuotePresenterImpl(this, null, lifecycleScope) }
    private val quotationRecyclerView: RecyclerView by lazy {
        findViewById(R.id.quotationRecyclerView)
    }

    private var listener: RefreshListener? = null
    /**
     * False while the row is being dragged or is settling, and true once it stops.
     */
    var isIdle = true
        private set

    init {
        initViews()
    }

    private fun initQuotation() {
        // A span count of 1 in horizontal orientation lays the items out in a single row.
        val gridLayoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
        quotationRecyclerView.layoutManager = gridLayoutManager
        quotationRecyclerView.adapter = quotationAdapter
        quotationRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                firstPosition = gridLayoutManager.findFirstVisibleItemPosition()
                lastPosition = gridLayoutManager.findLastVisibleItemPosition()
            }
        })
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_home_quote, this)
        initQuotation()
    }

    private fun showQuotationItems(list: List<QuotationData>) {
        // Copies the input into a new list, so the adapter is not given the caller's list object.
        val newList = arrayListOf<QuotationData>().apply { addAll(list) }
        val appendCount = (ITEMS_PER_PAGE - newList.size % ITEMS_PER_PAGE) % ITEMS_PER_PAGE
        // the last page is not filled up; nothing is appended here
        (0 until appendCount).forEach { _ ->
        }
        quotationAdapter.replaceData(newList)
    }

    fun isItemShown(position: Int): Boolean {
        // Both ends count: with positions 2 to 4 visible, positions 2 and 4 return true and
        // position 5 returns false.
        return position in firstPosition..lastPosition
    }

    override fun onAllQuotesUpdate(list: List<QuotationData>) {
        showQuotationItems(list)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.getQuote()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onDestroy()
        listener = null
    }

    override fun onGetQuote(list: List<QuotationData>) {
        showQuotationItems(list)
        listener?.onRefreshSuccess(HomeQuoteView::class.java.simpleName)
    }

    fun refreshQuote() {
        // Returns the row to its first item before the new quotes arrive.
        quotationRecyclerView.scrollToPosition(0)
        presenter.getQuote()
    }

    fun setRefreshListener(listener: RefreshListener) {
        this.listener = listener
    }

    companion object {

        private const val ITEMS_PER_PAGE = 3
    }
}
