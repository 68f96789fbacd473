/*
 * Builds the home screen by stacking section views into homeContainer in a fixed order, each with
 * its own presenter and each reporting back to this fragment as its RefreshListener.
 * HomePresenter, created in initPresenter, fetches a floating ad and deposit state and answers
 * through the HomeView callbacks onAdLoaded and onCheckDeposited. EventBus events for login,
 * logout, market changes and single quotes arrive on the main thread and adjust the bottom login
 * frame, the deposit state and the quote list. Section views are kept in fields and reused when
 * the view is rebuilt, while the binding exists only from getRootView until onDestroyView.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments

import app.adt.AdtConnection
import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ids.LifecycleService as MarsUtils
import com.garvorix.guoxin.app.android.R
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.home.PrivilegeWebType
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.home.adapter.MainQuotationAdapter
import com.garvorix.guoxin.app.android.activity.home.contract.RefreshListener
import com.garvorix.guoxin.app.android.activity.home.popups.AdDialog
import com.garvorix.guoxin.app.android.activity.home.popups.OnAdDialogClickListener
import com.garvorix.guoxin.app.android.activity.home.popups.OnDepositTipDialogClickListener
import com.garvorix.guoxin.app.android.activity.home.presenter.HomeAnnouncementPresenterImpl
import com.garvorix.guoxin.app.android.activity.home.presenter.HomeBannerPresenterImpl
import com.garvorix.guoxin.app.android.activity.home.presenter.HomeDepositTipPresenterImpl
import com.garvorix.guoxin.app.android.activity.home.presenter.HomeDynamicListPresenterImpl
import com.garvorix.guoxin.app.android.activity.home.presenter.HomeFocusPresenterImpl
import com.garvorix.guoxin.app.android.activity.home.presenter.HomeRatioPresenterImpl
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeAnnouncementView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeBannerView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeDepositTipView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeDynamicListView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeFocusView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeMenuView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeQuoteView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRatioView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRegisterTipPresenter
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRegisterTipView
import com.garvorix.guoxin.app.android.activity.main.presenter.HomePresenter
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.activity.main.view.HomeView
import com.garvorix.guoxin.app.android.activity.mine.LoginActivity
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterActivity2
import com.garvorix.guoxin.app.android.activity.quotation.HqDetailActivity
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo
import com.garvorix.guoxin.app.android.bean.QuotationData
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.eventbus.EventBusHqChange
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean
import com.garvorix.guoxin.app.android.eventbus.EventBusLoginBean
import com.garvorix.guoxin.app.android.eventbus.EventDeposit
import com.garvorix.guoxin.app.android.rbase.BasePresenterFragment
import com.garvorix.guoxin.quotation.QuotationInfo
import connection.ConnectionCallback
import app.databinding.FragmentHomeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import app.util.StringResolver
import app.util.ToastHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Implements HomeView for presenter results, ConnectionCallback for AdtConnection while the page
 * is shown, OnRefreshListener for the swipe gesture and RefreshListener so section views can
 * report finished loads.
 */
class HomeFragment : BasePresenterFragment<HomePresenter, HomeView>(), HomeView, ConnectionCallback,
    SwipeRefreshLayout.OnRefreshListener, RefreshListener {

    companion object {
        /**
         * Bundle key whose value is true when the ad dialog was not showing at save time; onCreate
         * reads it so the floating ad is not requested again.
         */
        const val AD_DISMISSED_KEY = "AD_DISMISSED_KEY"
    }

    /**
     * Throws if read before getRootView or after onDestroyView has cleared _binding, so event
     * handlers that may run without a view use _binding?. instead.
     */
    private val binding get() = _binding!!
    private val marsUtils: MarsUtils by inject()
    private val deviceConfig: DeviceConfig by inject()
    private val userInterceptUtil by lazy { UserInterceptUtil(this) }
    /**
     * Built once on first use and shared with HomeQuoteView; a row click copies code, last price
     * as a string and exchange code into a QuotationInfo for HqDetailActivity, and only a
     * ClassCastException is caught and shown as a toast.
     */
    private val quotationAdapter by lazy {
        MainQuotationAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val data = getItem(position)!!
                try {
                    val quotationInfo = QuotationInfo().apply {
                        code = data.code
                        last = data.last.toString()
                        excode = data.exCode
                    }
                    HqDetailActivity.startActivity(this@HomeFragment.context, quotationInfo)
                } catch (e: ClassCastException) {
                    ToastHelper.showToast("class cast exception")
                }
            }
        }
    }
    private var _binding: FragmentHomeBinding? = null
    private var adDialog: AdDialog? = null
    /**
     * Section views live in fields, not in the binding, so a later initView on a rebuilt view
     * reuses the same instances and presenters instead of creating new ones.
     */
    private var homeAnnouncementView: HomeAnnouncementView? = null
    private var homeBannerView: HomeBannerView? = null
    private var homeDynamic: HomeDynamicListView? = null
    private var homeFocus1: HomeFocusView? = null
    private var homeFocus2: HomeFocusView? = null
    private var homeFocus3: HomeFocusView? = null
    private var homeMenuView: HomeMenuView? = null
    private var homeQuoteView: HomeQuoteView? = null
    private var homeRatio: HomeRatioView? = null
    private var registerTipView: HomeRegisterTipView? = null
    /**
     * Assigned in initView; the logout handler and onCheckDeposited call refresh on it, so they
     * need initView to have run first.
     */
    private lateinit var tipView: HomeDepositTipView
    private var adDismissed = false
    private val disposables = CompositeDisposable()

    /**
     * Logout shows the login and register frame, clears the deposit flag, re-runs the deposit
     * check and redraws the tip view so it matches a logged-out user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEvent(event: EventBusLogOutBean) {
        _binding?.homeBottomFrame?.visibility = View.VISIBLE
        UserBean.setIsDeposited(false)
        initDepositedState()
        tipView.refresh()
    }

    /**
     * Login hides the bottom frame and clears the stale deposit flag before asking the presenter
     * for the real value, which comes back through onCheckDeposited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEvent(event: EventBusLoginBean) {
        _binding?.homeBottomFrame?.visibility = View.GONE
        UserBean.setIsDeposited(false)
        presenter?.getIsDeposited()
        initDepositedState()
    }

    /**
     * The flag is read before checkPrivilegeDeposit is called, so the branch below uses the stored
     * value, not the result of that check. When deposited and allNonBlankAndEqual rejects the
     * pair, with null mapped to an empty string, session is copied into sessionId; for example
     * sessionId null and session "abc" compares "" with "abc" and sets sessionId to "abc".
     */
    private fun initDepositedState() {
        val isDeposited = UserBean.isDeposited()
        LogUtils.dTag("RDTest", "isDeposited=$isDeposited, call checkPrivilegeDeposit")
        presenter.checkPrivilegeDeposit()

        // 记录上一次的值
        if (isDeposited) {
            if (!StringResolver.allNonBlankAndEqual(
                    deviceConfig.sessionId ?: "",
                    deviceConfig.session ?: ""
                )
            ) {
                deviceConfig.sessionId = deviceConfig.session
            }
        }
    }

    /**
     * The bottom frame is visible only to logged-out users; this uses binding, so it must run
     * while the view exists.
     */
    private fun showLoginLayout() {
        if (UserBean.isLogin()) {
            binding.homeBottomFrame.visibility = View.GONE
        } else {
            binding.homeBottomFrame.visibility = View.VISIBLE
        }
    }

    /**
     * No layout id is used; the view comes from getRootView, which inflates the binding and keeps
     * it in _binding.
     */
    override fun getLayoutId(): Int = 0

    override fun getRootView(): View {
        _binding = FragmentHomeBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * A market change rebinds every quote row, whereas onReceiveQuotation updates only one.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hqChange(info: EventBusHqChange) {
        quotationAdapter.notifyDataSetChanged()
    }

    /**
     * The presenter works in the fragment's lifecycleScope.
     */
    override fun initPresenter() {
        presenter = HomePresenter(this, lifecycleScope)
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        // Unregistered in onDestroy. The addView calls below set the vertical order: banner,
        // announcement, quotes, divider, menu, three focus views, divider, dynamic list, divider,
        // optional ratio, slogan.
        EventBus.getDefault().register(this)
        //banner
        if (homeBannerView == null) {
            val view = HomeBannerView(requireContext())
            view.setPresenter(HomeBannerPresenterImpl("90", lifecycleScope, view))
            view.setRefreshListener(this)
            homeBannerView = view
        }
        binding.homeContainer.addView(homeBannerView)

        if (homeAnnouncementView == null) {
            val view = HomeAnnouncementView(requireContext())
            view.setPresenter(HomeAnnouncementPresenterImpl(view, lifecycleScope))
            view.setRefreshListener(this)
            homeAnnouncementView = view
        }
        binding.homeContainer.addView(homeAnnouncementView)

        if (homeQuoteView == null) {
            homeQuoteView = HomeQuoteView(quotationAdapter, lifecycleScope, requireContext())
            homeQuoteView?.setRefreshListener(this)
        }
        // Removing first keeps the quote view from being added twice to the same container.
        homeQuoteView?.let {
            binding.homeContainer.removeView(it)
            binding.homeContainer.addView(it)
        }

        binding.homeContainer
            .addView(layoutInflater.inflate(R.layout.view_home_divider, null))

        if (homeMenuView == null) {
            val view = HomeMenuView(requireContext())
            homeMenuView = view
        }
        binding.homeContainer.addView(homeMenuView)

        // Focus View1
        if (homeFocus1 == null) {
            val view = HomeFocusView(requireContext())
            view.setPresenter(HomeFocusPresenterImpl("114", view, lifecycleScope))
            view.setRefreshListener(this)
            homeFocus1 = view
        }
        binding.homeContainer.addView(homeFocus1)
        // Focus View2
        if (homeFocus2 == null) {
            val view = HomeFocusView(requireContext())
            view.setPresenter(HomeFocusPresenterImpl("124", view, lifecycleScope))
            view.setRefreshListener(this)
            homeFocus2 = view
        }
        binding.homeContainer.addView(homeFocus2)
        if (homeFocus3 == null) {
            val view = HomeFocusView(requireContext())
            view.setPresenter(HomeFocusPresenterImpl("123", view, lifecycleScope))
            view.setRefreshListener(this)
            homeFocus3 = view
        }
        binding.homeContainer.addView(homeFocus3)

        binding.homeContainer
            .addView(layoutInflater.inflate(R.layout.view_home_divider, null))

        if (homeDynamic == null) {
            val view = HomeDynamicListView(requireContext())
            view.setPresenter(HomeDynamicListPresenterImpl(view, lifecycleScope))
            view.setRefreshListener(this)
            homeDynamic = view
        }
        binding.homeContainer.addView(homeDynamic)

        binding.homeContainer
            .addView(layoutInflater.inflate(R.layout.view_home_divider, null))

        // A missing bool resource is treated as true, so the ratio section shows by default.
        val showRatio = try {
            resources.getBoolean(R.bool.show_home_ratio)
        } catch (e: Resources.NotFoundException) {
            true
        }
        if (showRatio) {
            if (homeRatio == null) {
                val view = HomeRatioView(requireContext())
                view.setPresenter(HomeRatioPresenterImpl(view, lifecycleScope))
                view.setRefreshListener(this)
                homeRatio = view
            }
            binding.homeContainer.addView(homeRatio)
        }

        // The slogan text is looked up at runtime under the key "slogan" and replaces whatever the
        // layout holds.
        val view =
            layoutInflater.inflate(R.layout.view_home_slogan, null).apply {
                findViewById<TextView>(R.id.tv_slogan).text = StringResolver.getLocalizedString("slogan")
            }
        binding.homeContainer.addView(view)

        // Unlike the section views, the tip view is created anew on every initView and placed in
        // its own container.
        tipView = HomeDepositTipView(requireContext()).apply {
            setPresenter(HomeDepositTipPresenterImpl())
            setRefreshListener(this@HomeFragment)
            setDialogCallback(object : OnDepositTipDialogClickListener {
                override fun onConfirmClick(type: Int?) {
                    // Type 0 opens registration and yields nothing to keep. Types 1 and 2 yield a
                    // Disposable handle.
                    val disposable: Disposable? = when (type) {
                        0 -> {
                            RegisterActivity2.startActivity(requireActivity())
                            null
                        }
                        1 -> {
                            // Subscribed with no handlers, so results and errors from gotoAuth are
                            // not handled here.
                            userInterceptUtil.gotoAuth()
                                .subscribe()
                        }
                        2 -> {
                            // The deposit web page opens only when the check emits true; false
                            // does nothing.
                            userInterceptUtil.checkPrivilegeDeposit()
                                .subscribe { isDeposited ->
                                    if (isDeposited) {
                                        WebViewActivity.startActivityType(
                                            context,
                                            PrivilegeWebType.DEPOSIT)
                                    }
                                }
                        }
                        else -> null
                    }
                    // Non-null handles are collected in disposables, which onDestroy passes
                    // through disposables.dispose().
                    disposable?.let(disposables::add)
                }

                // Closing the tip dialog needs no extra action.
                override fun onCloseClick() {

                }
            })
        }
        binding.tipViewContainer.addView(tipView)

        // Built anew on every initView; its presenter sends the login and register buttons to
        // their activities and asks UserBean for login state.
        registerTipView = HomeRegisterTipView(requireContext()).apply {
            setPresenter(object : HomeRegisterTipPresenter {
                override fun onLoginClick() {
                    LoginActivity.startActivity(context)
                }

                override fun onRegisterClick() {
                    RegisterActivity2.startActivity(requireActivity())
                }

                override fun isLogin(): Boolean {
                    return UserBean.isLogin()
                }

                override fun onDestroy() {}
            })
        }
        // Removing first keeps the view from being added to the frame twice.
        binding.homeBottomFrame.removeView(registerTipView)
        binding.homeBottomFrame.addView(registerTipView)

        // On first creation adDismissed is false, so the ad is requested; after a restore it is
        // requested only if the dialog was showing when state was saved.
        if (!adDismissed) {
            presenter.getFloatAd("624")
        }
        binding.swipeRefresh.setOnRefreshListener(this)
    }

    /**
     * A null info means there is no ad. Each loaded ad replaces adDialog with a new cancellable
     * dialog whose click opens the target URL in WebViewActivity.
     */
    override fun onAdLoaded(info: InfoNewsBannerInfo?) {
        info ?: return
        adDialog = AdDialog(requireActivity(), object : OnAdDialogClickListener {
            override fun onAdClick(type: String?, targetUrl: String) {
                WebViewActivity.startActivityUrl(requireContext(), type, targetUrl, true)
            }

            override fun onCloseClick() {

            }
        })
        adDialog!!.setCancelable(true)
        adDialog!!.setAd(
            title = info.name,
            ad = info.imgurl,
            targetUrl = info.getClickurl()
        )
    }

    /**
     * Redraws the tip view and posts EventDeposit so other subscribers can react to the new
     * deposit state.
     */
    override fun onCheckDeposited() {
        tipView.refresh()
        EventBus.getDefault().post(EventDeposit())
    }

    /**
     * Connection state changes need no handling here; only the listener registration in
     * onFragmentShow and onFragmentHidden matters.
     */
    override fun onConnected() {
    }

    override fun onConnecting() {
    }

    /**
     * Defaults to false when there is no saved state or the key is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adDismissed =
            savedInstanceState
                ?.getBoolean(AD_DISMISSED_KEY, false)
                ?: false
    }

    override fun onDestroy() {
        // Collected handles are passed to disposables.dispose() before the base class tears down.
        disposables.dispose()
        super.onDestroy()
        // Unregistering only at destroy keeps events flowing while the view is gone, which is why
        // handlers touch _binding with safe calls.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The dialog is dismissed, and its reference dropped, only when it is showing; clearing
     * _binding afterwards makes later event handlers skip view changes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (adDialog != null && adDialog!!.isShowing) {
            adDialog!!.dismiss()
            adDialog = null
        }
        _binding = null
    }

    override fun onFailure() {
    }

    /**
     * Mirrors onFragmentShow and removes the listener only when marsUtils.isEnabled() returns
     * true.
     */
    override fun onFragmentHidden() {
        if (marsUtils.isEnabled()) {
            AdtConnection.removeListener(this)
        }
    }

    /**
     * Each time the page shows, the login frame and deposit state are rechecked, since login may
     * have changed while it was hidden.
     */
    override fun onFragmentShow() {
        super.onFragmentShow()
        showLoginLayout()
        initDepositedState()
        if (marsUtils.isEnabled()) {
            AdtConnection.addListener(this)
        }
    }

    /**
     * Scans the adapter data for the first row with the same code and replaces it. The row is
     * redrawn only if the list is idle and that row is on screen; otherwise the new data appears
     * on its next bind. For codes [A, B, C], an update for B replaces index 1. Unknown codes, and
     * any update while homeQuoteView is null, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveQuotation(quotation: QuotationData) {
        homeQuoteView?.let {
            val quotationList = quotationAdapter.data
            for ((index, q) in quotationList.withIndex()) {
                if (q.code == quotation.code) {
                    quotationList[index] = quotation
                    if (it.isIdle && it.isItemShown(index)) {
                        quotationAdapter.notifyItemChanged(index)
                    }
                    break
                }
            }
        }
    }

    /**
     * Clears the deposit flag and asks for it again, then tells every section to reload; the
     * dynamic list rechecks deposit state instead of calling refresh.
     */
    override fun onRefresh() {
        UserBean.setIsDeposited(false)
        presenter?.getIsDeposited()
        homeBannerView?.refresh()
        homeAnnouncementView?.refresh()
        homeQuoteView?.refreshQuote()
        homeFocus1?.refresh()
        homeFocus2?.refresh()
        homeFocus3?.refresh()
        homeDynamic?.checkDeposit()
        homeRatio?.refresh()
        presenter.checkPrivilegeDeposit()
    }

    /**
     * The event argument is ignored, so the first section to report success stops the spinner even
     * if others are still loading.
     */
    override fun onRefreshSuccess(event: String) {
        _binding?.swipeRefresh?.setRefreshing(false)
    }

    /**
     * Stores the inverse of whether the dialog is showing: a visible dialog saves false, so the ad
     * is requested again after recreation, while no dialog or a dismissed one saves true.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val dialogIsShowing = adDialog?.isShowing ?: false
        outState.putBoolean(AD_DISMISSED_KEY, !dialogIsShowing)
    }
}
