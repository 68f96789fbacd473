/*
 * Hosts the five-tab main screen and routes callers to a chosen tab through a packed "type" int,
 * in which bits above the low four pick the bottom-menu tab and the low four pick a sub-tab. The
 * type arrives from the launching intent, from onNewIntent or from saved state, and
 * convertStatesToProperties decodes it. onSaveInstanceState encodes it again through
 * convertIndicesToType. An update-install intent short-circuits setup, so the connectivity
 * receiver and the long link are switched on only on the normal path. Login, logout, 403 and
 * config events update the trade button, refresh the node or recreate the screen.
 */
package com.garvorix.guoxin.app.android.activity.main

import app.adt.AdtConnection
import analytics.AnalyticsPage
import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.main.fragments.HomeFragment
import com.garvorix.guoxin.app.android.activity.main.fragments.InformationFragment
import com.garvorix.guoxin.app.android.activity.main.fragments.InformationFragment2
import com.garvorix.guoxin.app.android.activity.main.fragments.QuotationFragment
import com.garvorix.guoxin.app.android.activity.main.fragments.TradeFragment
import com.garvorix.guoxin.app.android.activity.main.fragments.mine.MineFragment
import com.garvorix.guoxin.app.android.activity.main.presenter.MainPresenter
import com.garvorix.guoxin.app.android.activity.main.util.UpdateUtil
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.activity.main.view.MainView
import com.garvorix.guoxin.app.android.bean.HostInfo
import com.garvorix.guoxin.app.android.bean.UpdateVersion
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.AppConfigWrapper
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.eventbus.ConfigChangeEvent
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean
import com.garvorix.guoxin.app.android.eventbus.EventBusLoginBean
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import com.garvorix.guoxin.app.android.rbase.BasePresenterActivity
import com.garvorix.guoxin.quotation.QuotationInfo
import com.tencent.mars.BaseEvent
import app.databinding.MainBinding
import app.ids.DimenRes
import app.ids.DrawableRes
import app.ids.ResourceIds
import app.ids.StringIds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import app.push.PushManager
import stomp.StompManager
import app.util.StringResolver.getLocalizedString

class MainActivity : BasePresenterActivity(), MainView {

    private val checkUser: UserInterceptUtil by lazy { UserInterceptUtil(this) }
    private lateinit var binding: MainBinding
    override val positions = arrayListOf<String>()
    override var quotationInfos: List<QuotationInfo>? = null
    override var quotationInfo: QuotationInfo? = null
    /**
     * Stays -1 only until init calls initProductBySetting, which sets it to 0 before any restored
     * or intent value overrides it.
     */
    override var productIndex: Int = -1
    override var tradeTabIndex: Int = 2

    override var newsTabIndex: Int = 0
    /**
     * Turning guiding on takes effect at once, but turning it off waits 100 ms on the main looper.
     * A menu tap that lands just as the guide closes is therefore still swallowed by the intercept
     * listener.
     */
    override var guiding = false
        set(value) {
            if (value) {
                field = true
            } else {
                Handler(Looper.getMainLooper()).postDelayed({ field = false }, 100)
            }
        }

    override var orientation: Int = 0

    override var ordersIndex: Int = 0
    private val receiver = BaseEvent.ConnectionReceiver()
    /**
     * Holds the login-check subscriptions made by the menu interceptor and is disposed in
     * onDestroy before super runs.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun getRootView(): View {
        binding = MainBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("MissingPermission")
    private fun init() {
        // Returning true consumes the tap. While guiding, every tab is blocked. The trade tab at
        // position 2 is always consumed and is selected with realSelect only if checkLogin emits
        // true. Every other tab passes through.
        binding.mainMenu.setOnInterceptListener { position ->
            if (guiding) {
                true
            } else if (position == 2) {
                val disposable = checkUser.checkLogin().subscribe { if (it) binding.mainMenu.realSelect(2) }
                disposables.add(disposable)
                true
            } else {
                false
            }
        }
    }

    override fun getLayoutId() = 0

    override fun initPresenter() {
        this.presenter = MainPresenter(this, lifecycleScope)
    }

    /**
     * Order matters here. Product defaults are set first, then an install intent may stop
     * everything, and only then is the saved state applied on top of the defaults.
     */
    override fun init(savedInstanceState: Bundle?) {
        initProductBySetting()
        if (install(intent)) return
        if (savedInstanceState != null) {
            convertStatesToProperties(
                savedInstanceState.getInt(STATE_TYPE, TYPE_OPEN_MAIN),
                savedInstanceState.getInt(STATE_PRODUCT_INDEX),
                savedInstanceState.getInt(STATE_ORIENTATION),
                savedInstanceState.getInt(STATE_ORDERS_INDEX)
            )
        }

        window.statusBarColor = Color.TRANSPARENT
        // Lets the content draw behind the now transparent status bar while keeping the layout
        // stable.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        val fragments: ArrayList<Fragment> = arrayListOf<Fragment>().apply {
            add(HomeFragment())
            add(QuotationFragment())
            add(TradeFragment())
            // The information tab uses InformationFragment when isHans is set, otherwise
            // InformationFragment2.
            add(if (SettingConfig.getInstance().isHans) InformationFragment() else InformationFragment2())
            add(MineFragment())
        }
        binding.mainMenu.setupWithContainer(this, ResourceIds.container, fragments)
        updateMenu()
        init()


        // Failures are only printed. onDestroy switches the long link off again under the same
        // guard.
        try {
            AdtConnection.getInstance().setLongLinkEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Registered only on this path, so onDestroy has to tolerate an unregistered receiver.
        registerReceiver(receiver, IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        })
    }

    private fun convertStatesToProperties(
        type: Int,
        productIndex: Int,
        orientation: Int,
        ordersIndex: Int
    ) {
        // TYPE_OPEN_MAIN (-1) leaves every index at its current value and does not change the
        // selected tab.
        if (type == TYPE_OPEN_MAIN) return

        // For example, TYPE_OPEN_CALENDAR 50 gives menu 50 shr 4 = 3 and sub-tab 50 and 0xF = 2.
        // TYPE_OPEN_MINE 64 gives menu 4 and sub-tab 0. The same low nibble is written to both the
        // trade and the news tab index.
        mainMenuIndex = type shr 4
        tradeTabIndex = type and 0xF
        newsTabIndex = tradeTabIndex
        this.productIndex = productIndex
        this.orientation = orientation
        this.ordersIndex = ordersIndex

        binding.mainMenu.select(mainMenuIndex)
    }

    /**
     * Does the inverse of convertStatesToProperties. Only menu 2 (trade) and menu 3 (news) carry a
     * sub-tab, and any other menu packs 0. For example, menu 3 with news tab 1 gives 48 or 1 = 49.
     * A sub-tab index must stay within 0..15, or it spills into the menu bits.
     */
    private fun convertIndicesToType(
        mainMenuIndex: Int,
        tradeTabIndex: Int,
        newsTabIndex: Int,
    ): Int {
        var type = 0
        type = type or (mainMenuIndex shl 4)
        type = when (mainMenuIndex) {
            0 -> type or 0
            1 -> type or 0
            3 -> type or newsTabIndex
            2 -> type or tradeTabIndex
            else -> type or 0
        }
        return type
    }

    private fun initProductBySetting() {
        // Cleared first, so repeated calls always leave exactly two entries.
        positions.clear()
        positions.add(
            getLocalizedString("local_london_gold_with_initial")
        )
        positions.add(getLocalizedString("local_london_sliver_with_initial"))
        productIndex = 0
    }

    private fun install(intent: Intent?): Boolean {
        intent ?: return false
        // Type 2 means install an update. The path extra is then required, and a missing one
        // throws at the !! check. Returning true tells init and onNewIntent to skip all further
        // setup.
        if (intent.getIntExtra("update_service_type", -1) == 2) {
            val file = intent.getStringExtra("update_service_path")!!
            UpdateUtil(this).install(file)
            return true
        }
        return false
    }

    private fun updateMenu() {
        updateTradeIcon()
        // Falls back to the localized "quotation" title only when tab 1 has no title.
        if (binding.mainMenu.getTitle(1).isEmpty()) {
            binding.mainMenu.changeTitle(1, getLocalizedString("quotation"))
        }

        // After 100 ms, re-selects whichever tab is current via realSelect, so a tab set during
        // setup or state restore is actually shown.
        lifecycleScope.launch {
            delay(100)
            binding.mainMenu.realSelect(binding.mainMenu.getCurrentIndex())
        }
    }

    private fun updateTradeIcon() {
        // A logged-in user sees "trade" and everyone else sees the register label. Called again on
        // login and logout events.
        binding.mainMenu.changeCenterRes(
            if (UserBean.isLogin()) getLocalizedString("trade") else resources.getString(StringIds.register),
            DrawableRes.icon_main_trade_default,
            DrawableRes.icon_main_trade_selected,
            -2,
            resources.getDimensionPixelSize(DimenRes.main_menu_center_height)
        )
    }

    override fun initProduct(index: Int) {
        this.productIndex = index
        quotationInfos?.apply {
            // quotationInfo changes only when the list exists and index is within range. Otherwise
            // the previous value is kept, while productIndex is updated anyway.
            if (size > index) quotationInfo = this[index]
        }
    }

    override fun onBackPressed() {
        // The presenter gets the first chance, and a true result means the back press is already
        // handled.
        if ((this.presenter as MainPresenter).onBackPressed()) return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.track(AnalyticsPage.ACTIVATE, null)

        // Resolves StompManager from Koin and connects on every creation, including each
        // recreate() caused by a config change.
        get<StompManager>().connect()

    }

    override fun onDestroy() {
        // Subscriptions are disposed before super, so no pending login check can call realSelect
        // on a destroyed menu.
        disposables.dispose()
        super.onDestroy()
        try {
            AdtConnection.getInstance().setLongLinkEnabled(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            // the receiver is not registered when init returned early for an install intent
        }
    }

    /**
     * These host callbacks are left empty in this screen.
     */
    override fun onGetHostList(list: List<HostInfo>) {}

    override fun onGetHostSuccess() {}

    override fun onGetHostFail() {}

    override fun showUpdate(updateVersion: UpdateVersion) {
        UpdateUtil(this).checkVersion(true, updateVersion)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEvent(event: EventBusLoginBean) {
        updateTradeIcon()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOutListener(bean: EventBusLogOutBean) {
        updateTradeIcon()
        if (binding.mainMenu.getCurrentIndex() == 2) binding.mainMenu.select(0)
    }

    /**
     * No threadMode is set, so EventBus calls this on the posting thread. The presenter is asked
     * to refresh the node.
     */
    @Subscribe
    fun onNode403(event: EventNode403) {
        LogUtils.dTag("RDTest", "onNode403 event")
        (this.presenter as MainPresenter).refreshNode()
    }

    @Subscribe
    fun onSettingChange(event: ConfigChangeEvent) {
        // Recreating triggers onSaveInstanceState, so the current tab and indices survive the
        // rebuild.
        recreate()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (install(intent)) return
        // Missing extras default to 0, except the type, which defaults to TYPE_OPEN_MAIN and makes
        // the whole call a no-op.
        convertStatesToProperties(
            intent.getIntExtra(STATE_TYPE, TYPE_OPEN_MAIN),
            intent.getIntExtra(STATE_PRODUCT_INDEX, 0),
            intent.getIntExtra(STATE_ORIENTATION, 0),
            intent.getIntExtra(STATE_ORDERS_INDEX, 0)
        )
    }

    override fun onResume() {
        super.onResume()
        // The lazy delegate is local, so it is rebuilt on every resume. Registration runs in
        // lifecycleScope and is cancelled if the activity is destroyed.
        val jPushRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<PushManager>() }
        lifecycleScope.launch { jPushRepo.registerIfLoggedIn() }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the trade or news sub-tab matching the current menu is packed, as
        // convertIndicesToType keeps just one.
        outState.putInt(STATE_TYPE, convertIndicesToType(binding.mainMenu.getCurrentIndex(), tradeTabIndex, newsTabIndex))
        outState.putInt(STATE_PRODUCT_INDEX, productIndex)
        outState.putInt(STATE_ORIENTATION, orientation)
        outState.putInt(STATE_ORDERS_INDEX, ordersIndex)
    }

    companion object {
        const val STATE_TYPE = "type"
        /**
         * Lives in the companion, so its value is shared across all MainActivity instances.
         */
        private var mainMenuIndex = 0

        //-1(main);64(mine);32(trade);16(quotation)
        const val STATE_PRODUCT_INDEX = "productIndex"
        const val STATE_ORIENTATION = "orientation"
        const val STATE_ORDERS_INDEX = "ordersIndex"

        const val TYPE_OPEN_MAIN = -1
        /**
         * Menu 1 with sub-tab 0. TYPE_OPEN_TRADE1 32 is menu 2 with sub-tab 0, and TYPE_OPEN_MINE
         * is menu 4.
         */
        const val TYPE_OPEN_QUOTATION = 16
        const val TYPE_OPEN_TRADE1 = 32
        const val TYPE_OPEN_MINE = 64
        /**
         * Menu 3 with news sub-tab 1. CALENDAR 50 is sub-tab 2 and NEWS 48 is sub-tab 0 of the
         * same menu.
         */
        const val TYPE_OPEN_ARTICLE = 49

        const val TYPE_OPEN_CALENDAR = 50
        const val TYPE_OPEN_NEWS = 48
        /**
         * Menu 2 with trade sub-tab 2. It is only reachable through openAssets.
         */
        private const val TYPE_OPEN_ASSETS = 34

        @JvmStatic
        fun open(context: Context, type: Int = TYPE_OPEN_MAIN) {
            provideIntent(context).apply { putExtra(STATE_TYPE, type) }.let(context::startActivity)
        }

        @JvmStatic
        fun open(context: Context, type: Int, orientation: Int, productIndex: Int) {
            provideIntent(context)
                .putExtra(STATE_TYPE, type)
                .putExtra(STATE_ORIENTATION, orientation)
                .putExtra(STATE_PRODUCT_INDEX, productIndex)
                .let(context::startActivity)
        }

        /**
         * Always opens trade sub-tab 2 with orientation 0 and passes the given orders and product
         * indices.
         */
        @JvmStatic
        fun openAssets(
            context: Context,
            ordersIndex: Int,
            productIndex: Int
        ) {
            provideIntent(context)
                .putExtra(STATE_TYPE, TYPE_OPEN_ASSETS)
                .putExtra(STATE_ORIENTATION, 0)
                .putExtra(STATE_PRODUCT_INDEX, productIndex)
                .putExtra(STATE_ORDERS_INDEX, ordersIndex)
                .run(context::startActivity)
        }

        /**
         * Starts the customized main class from the app config when one is set, otherwise
         * MainActivity itself.
         */
        @JvmStatic
        fun provideIntent(context: Context): Intent = AppConfigWrapper().appConfig
            .let { Intent(context, it.getCustomizedMainClass() ?: MainActivity::class.java) }
    }

}
