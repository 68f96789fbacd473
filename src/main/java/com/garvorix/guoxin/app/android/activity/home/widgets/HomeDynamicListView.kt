/*
 * Renders a short list of news items under a title whose text depends on whether the presenter
 * reports the user as deposited. A HomeDynamicListPresenter is asked to check deposit status on
 * attach and whenever the view becomes visible. It reports back through onDepositChanged and
 * onGetDynamicList. Tapping an item opens an article screen using the current title and the item
 * id.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvorix.guoxin.app.android.activity.home.WebViewForArticleActivity
import com.garvorix.guoxin.app.android.activity.home.adapter.DynamicListAdapter
import com.garvorix.guoxin.app.android.activity.home.contract.RefreshListener
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo
import app.databinding.ViewHomeDynamicListBinding
import app.ids.StringIds

class HomeDynamicListView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomeDynamicListListener {
  private val dynamicAdapter = DynamicListAdapter()
  private var presenter: HomeDynamicListPresenter? = null
  private var listener: RefreshListener? = null
  private lateinit var binding: ViewHomeDynamicListBinding

  init {
    // initViews must run first because initRecyclerList reads the lateinit binding it creates.
    initViews()
    initRecyclerList()
  }

  private fun initRecyclerList() {
    binding.dynamicRecyclerView.layoutManager = LinearLayoutManager(context)
    binding.dynamicRecyclerView.adapter = dynamicAdapter
    dynamicAdapter.setOnItemClickListener { _, _, position ->
      dynamicAdapter.getItem(position)?.let {
        // The title currently shown is passed along, so the article screen reflects the deposited
        // or not-deposited heading.
        WebViewForArticleActivity.startActivityInformationNews(
            context,
            binding.dynamicListTitleView.getTitleText(),
            it.id
        )
      }
    }
    // No presenter exists yet during construction, so this always sets the not-deposited title
    // first.
    resetDynamic()
  }

  private fun initViews() {
    binding = ViewHomeDynamicListBinding.inflate(LayoutInflater.from(context), this, true)
  }

  private fun onShow() {
    if (!isAttachedToWindow) return
    // After requesting a new check, the title is reset straight away from whatever deposit state
    // the presenter holds now.
    checkDeposit()
    onDepositChanged()
  }

  private fun resetDynamic() {
    // A null presenter counts as not deposited.
    binding.dynamicListTitleView.setTitleText(if (presenter?.isDeposited() == true) {
      context.getString(StringIds.news_update)
    } else {
      context.getString(StringIds.getting_start)
    })
  }

  fun checkDeposit() {
    presenter?.checkDeposit()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Triggers a deposit check on attach; the presenter's answer comes back through the listener
    // callbacks.
    presenter?.checkDeposit()
  }

  override fun onDepositChanged() {
    resetDynamic()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    presenter?.onDestroy()
    presenter = null
    listener = null
  }

  override fun onGetDynamicList(list: List<InfoNewsInfo>) {
    // Only the first two items are shown; an empty list clears the adapter.
    dynamicAdapter.replaceData(list.take(2))
    listener?.onRefreshSuccess(HomeDynamicListView::class.java.simpleName)
  }

  override fun onVisibilityAggregated(isVisible: Boolean) {
    super.onVisibilityAggregated(isVisible)
    if (isVisible) {
      onShow()
    }
  }

  fun setPresenter(presenter: HomeDynamicListPresenter?) {
    this.presenter = presenter
  }

  fun setRefreshListener(listener: RefreshListener) {
    this.listener = listener
  }
}
