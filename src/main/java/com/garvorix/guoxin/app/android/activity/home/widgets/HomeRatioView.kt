/*
 * Shows trade statistics as a list that switches between a hold ratio mode and a create ratio mode
 * through a two-button radio group. A HomeRatioPresenter set with setPresenter loads data on
 * attach and on refresh. It answers through onGetData, which fills the adapter, notifies the
 * refresh listener and stamps the update time. The radio group keeps the presenter's hold flag and
 * the adapter's mode in step. On detach the presenter and listener are dropped, so both must be
 * set again before the next attach.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvorix.guoxin.app.android.activity.home.adapter.RatioAdapter
import com.garvorix.guoxin.app.android.activity.home.contract.RefreshListener
import com.garvorix.guoxin.app.android.bean.BsInfoVO
import app.databinding.ViewHomeRatioBinding
import com.garvorix.guoxin.app.android.R
import app.util.DateUtils
import app.util.StringResolver

class HomeRatioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomeRatioListener {

    private lateinit var binding: ViewHomeRatioBinding

    private val ratioAdapter = RatioAdapter()

    private var listener: RefreshListener? = null
    private var presenter: HomeRatioPresenter? = null

    init {
        initViews()
        // initViews must run first, because it assigns the binding and installs the radio listener
        // that resetUI relies on.
        initRecyclerList()
    }

    private fun initRecyclerList() {
        binding.ratioRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.ratioRecyclerView.adapter = ratioAdapter
        resetUI()
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        binding = ViewHomeRatioBinding.inflate(LayoutInflater.from(context), this, true)
        binding.titleText.text = String.format(
            StringResolver.getLocalizedString("trade_statistics"), context.getString(R.string.app_name)
        )
        binding.holdRadioButton.text = StringResolver.getLocalizedString("hold_ratio")
        binding.createRadioButton.text = StringResolver.getLocalizedString("create_ratio")

        binding.ratioRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            val isHold: Boolean = if (checkedId == R.id.rb_hold) {
                presenter?.setIsHold(true)
                true
            } else if (checkedId == R.id.rb_create) {
                presenter?.setIsHold(false)
                false
            } else {
                return@setOnCheckedChangeListener
            }
            ratioAdapter.switchToHold(isHold)
        }
    }

    private fun resetUI() {
        // This runs from init, before any presenter can be set, so presenter?.isHold() is null
        // here and the else branch runs.
        if (presenter?.isHold() == true) {
            binding.ratioRadioGroup.check(R.id.rb_hold)
        } else {
            binding.ratioRadioGroup.check(R.id.rb_hold)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter?.fetchData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.onDestroy()
        presenter = null
        listener = null
    }

    override fun onGetData(list: List<BsInfoVO>) {
        ratioAdapter.replaceData(list)
        listener?.onRefreshSuccess(HomeRatioView::class.java.simpleName)
        binding.updateTimeText.text =
            StringResolver.getLocalizedString("update_time").replace("%s", DateUtils.now())
    }

    fun refresh() {
        presenter?.fetchData()
    }

    fun setPresenter(presenter: HomeRatioPresenter?) {
        this.presenter = presenter
    }

    fun setRefreshListener(listener: RefreshListener) {
        this.listener = listener
    }
}
