/*
 * Shows the "mine" tab as a Compose screen. onCreateView builds a ComposeView that renders
 * MineView from state held by MineViewModel. Each click callback either opens an activity directly
 * or first runs a UserInterceptUtil check, whose RxJava Boolean result decides whether navigation
 * happens. All check subscriptions share one CompositeDisposable that is cleared in onDestroy. The
 * fragment registers with the default EventBus when its view is created and unregisters in
 * onDestroy: a logout event resets the view model, and a deposit event refreshes the
 * deposit-privilege and envelope state.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import api.UserApi
import com.garvorix.guoxin.app.android.activity.asset.FinanceHistoryListActivity
import com.garvorix.guoxin.app.android.activity.home.AboutUsActivity
import com.garvorix.guoxin.app.android.activity.home.PrivilegeWebType
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.activity.mine.AccountManagerActivity
import com.garvorix.guoxin.app.android.activity.mine.LoginActivity
import com.garvorix.guoxin.app.android.activity.mine.NotificationCenterActivity
import com.garvorix.guoxin.app.android.activity.mine.SettingActivity
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterActivity2
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.configs.UrlConstants
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean
import com.garvorix.guoxin.app.android.eventbus.EventDeposit
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import app.session.UserSessionState
import app.util.StringResolver
import theme.AppTheme
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MineFragment : Fragment() {
    /**
     * Collects every subscription started by a click check so they end together in onDestroy;
     * after disposal, RxJava disposes any subscription added later straight away.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val apiUser: UserApi by inject()
    /**
     * Lazy, so the util is only built, bound to this fragment, on the first click that needs a
     * check.
     */
    private val userInterceptUtil: UserInterceptUtil by lazy {
        UserInterceptUtil(this@MineFragment)
    }
    /**
     * Scoped to this fragment, so the state survives view recreation as long as the fragment
     * lives.
     */
    private val viewModel: MineViewModel by viewModels()

    /**
     * MAIN mode delivers the event on the main thread whatever thread posted it, so the view-model
     * update runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutEventBus(logOutBean: EventBusLogOutBean) {
        viewModel.onLogout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with the unregister call in onDestroy rather than a view callback.
        EventBus.getDefault().register(this)
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when that
            // view is destroyed rather than when the ComposeView detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    ContentView()
                }
            }
        }
    }

    @Composable
    internal fun ContentView() {
        // Resolved through Koin; enableUSDT comes from app config, not the view model.
        val appConfigProvider: AppConfigProvider by inject()
        val isLogout = viewModel.isLogout
        val enableUSDT = appConfigProvider.enableUSDT
        val kycState = viewModel.kycState
        val userInfoState = viewModel.userInfoState
        val userAssetState = viewModel.userAssetState
        val usdtBalance = viewModel.usdtBalance
        val isPrivilegeDeposit = viewModel.isPrivilegeDeposit
        val showEnvelope = viewModel.showEnvelope
        val showGuide = viewModel.showGuide

        MineView(
            isLogout = isLogout,
            enableUSDT = enableUSDT,
            kycState = kycState,
            userInfoState = userInfoState,
            userAssetState = userAssetState,
            usdtBalance = usdtBalance,
            isPrivilegeDeposit = isPrivilegeDeposit,
            showEnvelope = showEnvelope,
            showGuide = showGuide,
            onGuideDismiss = remember(viewModel) {
                // Keyed on viewModel, so MineView gets the same function reference on every
                // recomposition and only a new one if the view model instance changes.
                viewModel::onGuideDismiss
            },
            onDepositClick = { isUSDT ->
                disposables.add(userInterceptUtil.checkPrivilegeDeposit().subscribe {
                    // The check emits a Boolean and only true opens the page; for example isUSDT =
                    // true with a true result opens USDT_DEPOSIT, and a false result does nothing.
                    if (it) {
                        val type = if (isUSDT) PrivilegeWebType.USDT_DEPOSIT else PrivilegeWebType.DEPOSIT
                        WebViewActivity.startActivityType(requireContext(), type)
                    }
                })
            },
            onWithdrawClick = { isUSDT ->
                if (isUSDT) {
                    // The USDT withdraw path is gated by the deposit-privilege check, while the
                    // non-USDT path below uses the withdraw check.
                    disposables.add(userInterceptUtil.checkPrivilegeDeposit().subscribe {
                        if (it) {
                            WebViewActivity.startActivityType(requireContext(), PrivilegeWebType.USDT_WITHDRAW)
                        }
                    })
                } else {
                    disposables.add(userInterceptUtil.checkPrivilegeWithdraw().subscribe {
                        if (it) {
                            WebViewActivity.startActivityType(requireContext(), PrivilegeWebType.WITHDRAW)
                        }
                    })
                }
            },
            onTransferClick = {
                disposables.add(userInterceptUtil.checkPrivilegeDeposit().subscribe {
                    // Transfer is also gated by the deposit-privilege check.
                    if (it) {
                        WebViewActivity.startActivityType(requireContext(), PrivilegeWebType.USDT_TRANSFER)
                    }
                })
            },
            onLoginClick = {
                LoginActivity.startActivity(requireActivity())
            },
            onRegisterClick = {
                RegisterActivity2.startActivity(requireActivity())
            },
            onAccountManageClick = {
                disposables.add(userInterceptUtil.checkLogin().subscribe {
                    // Only a true login check opens the account manager; false leaves the screen
                    // as it is.
                    if (it) {
                        startActivity(Intent(context, AccountManagerActivity::class.java))
                    }
                })
            },
            onTransferDetailClick = {
                disposables.add(userInterceptUtil.checkLogin().subscribe {
                    if (it) {
                        FinanceHistoryListActivity.startActivity(requireContext())
                    }
                })
            },
            onSpecialOfferClick = {
                disposables.add(userInterceptUtil.checkPrivilegeActivity().subscribe { isGo ->
                    if (isGo) {
                        WebViewActivity.startActivityType(requireContext(), PrivilegeWebType.ACTIVITY, false,
                            "extra_activity")
                    }
                })
            },
            onNotificationClick = {
                disposables.add(userInterceptUtil.checkLogin().subscribe {
                    if (it) {
                        startActivity(Intent(context, NotificationCenterActivity::class.java))
                    }
                })
            },
            onAboutUsClick = {
                AboutUsActivity.startActivity(requireActivity())
            },
            onSettingClick = {
                SettingActivity.startActivity(requireActivity())
            },
            onInvestmentClick = {
                // Only on the first visit of the investment page
                if (!SettingConfig.getInstance().readInvestment) {
                    // The token request runs in lifecycleScope and is not awaited, so the flag is
                    // set and the page opens immediately; a failed request is not repeated because
                    // the flag is already true.
                    lifecycleScope.launch {
                        apiUser.getToken()
                    }
                    SettingConfig.getInstance().readInvestment = true
                }
                WebViewActivity.startActivityUrl(
                    requireContext(),
                    StringResolver.getLocalizedString("investment_required"),
                    UrlConstants.getInvestmentRequired()
                )
            },
            onEnvelopeClick = {
                WebViewActivity.startActivityUrl(
                    requireContext(),
                    null,
                    UrlConstants.getQRCode(),
                    false,
                    "extra_qr_code"
                )
            }
        )
    }

    @Subscribe
    fun onDeposit(deposit: EventDeposit) {
        // No threadMode is given, so EventBus's default POSTING mode runs this on the posting
        // thread; the coroutine below runs on lifecycleScope's main dispatcher.
        viewModel.onUpdatePrivilegeDeposit(UserSessionState.isVerified)
        lifecycleScope.launch {
            // The invitation check suspends, and its result decides whether the envelope entry is
            // shown.
            viewModel.onUpdateEnvelope(
                viewModel.checkPrivilegeFriendsInvitation(
                    context = requireContext()
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops pending check callbacks, so none of them reaches requireContext after
        // the fragment is destroyed.
        disposables.dispose()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the activities opened above, so the view
        // model can refresh its state each time.
        viewModel.onResume(requireContext())
    }

}
