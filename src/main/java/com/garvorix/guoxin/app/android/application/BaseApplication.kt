/*
 * Base Application for the process: onCreate stores itself as the static context, starts Koin with
 * three shared modules plus the subclass's getAppModule, then sets colours, night mode, the kline
 * index set, logging and later startup. As a process lifecycle observer it connects the
 * StompManager when the app enters the foreground, and on leaving disconnects it and notifies a
 * PackageHelper. The companion serves the application and manifest values to static code, and
 * works only after onCreate has run.
 */
package com.garvorix.guoxin.app.android.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.garvorix.guoxin.app.android.configs.ConfigService
import com.garvorix.guoxin.app.android.configs.initialize
import app.di.configModule
import app.di.networkModule
import app.di.scopeModule
import app.helper.PackageHelper
import app.startup.AppInitializer
import app.util.DeviceInfo
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.quotation.HqKlineDb
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.umeng.analytics.AnalyticsConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import stomp.StompManager

abstract class BaseApplication : Application(), LifecycleEventObserver {


    /**
     * Runs on the IO dispatcher under a SupervisorJob, so one failing child coroutine does not
     * cancel its siblings or the scope.
     */
    val appScope: CoroutineScope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
    /**
     * by inject() resolves lazily on first use, so these two work only once startKoin in onCreate
     * has run.
     */
    private val configService: ConfigService by inject()
    private val settingsService: StompManager by inject()

    /**
     * Registered on ProcessLifecycleOwner, so ON_START and ON_STOP mean the whole app entering or
     * leaving the foreground, not one activity.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> settingsService.connect()
            Lifecycle.Event.ON_STOP -> {
                settingsService.disconnect()
                // packageHelper builds a new PackageHelper on each read, so this call reaches a
                // fresh instance.
                packageHelper.onAppStopped()
            }
            else -> {}
        }
    }

    override fun onCreate() {
        // Set first, because every companion accessor reads it and throws
        // UninitializedPropertyAccessException until it is set.
        _context = this
        // Before any WebView exists, so the long web capture draws the whole page, not the viewport.
        WebView.enableSlowWholeDocumentDraw()

        // Started before anything resolves an injected value; the subclass module is loaded after
        // the three shared ones.
        startKoin {
            modules(scopeModule)
            modules(networkModule)
            modules(configModule)
            modules(getAppModule())
            androidContext(this@BaseApplication)
        }
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        RedGreenColorUtils.initRedGreenColors()
        AppCompatDelegate.setDefaultNightMode(if (SettingConfig.getInstance().isNight) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        HqKlineDb(this).initIndexSet()
        LogUtils.getConfig().setGlobalTag("RDTest")
            .setLogSwitch(true)
            .setSingleTagSwitch(false)
        AppInitializer.initialize(this)
        configService.initialize(this)

    }

    /**
     * Only emulated processes end this way (Robolectric calls it after each test): the Koin
     * application started in onCreate goes with the process.
     */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    abstract fun getAppModule(): Module

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var _context: Context

        @JvmStatic
        val currentContext: Context get() = _context

        // The same application under the names its callers use.
        @JvmStatic
        fun currentContext(): Context = _context

        @JvmStatic
        fun getContext(): Context = _context

        val context: Context
            @JvmName("contextProperty") get() = _context

        @JvmStatic
        fun requireContext(): Context = _context

        /**
         * The cast holds because _context is only ever assigned this BaseApplication.
         */
        @JvmStatic
        fun getInstance(): BaseApplication = _context as BaseApplication

        val instance: BaseApplication
            @JvmName("instanceProperty") get() = getInstance()

        /**
         * The whole channel from the manifest (UMENG_CHANNEL), e.g. "abc-x-y"; empty when unset.
         */
        @JvmStatic
        fun getChannel(): String = AnalyticsConfig.getChannel(currentContext).orEmpty()

        /**
         * The app's code at the push and event services: the manifest's JPUSH_APPKEY, empty when
         * unset.
         */
        @JvmStatic
        fun getAppCode(): String {
            // Re-reads manifest metadata on every call, unlike the lazy values below, which are
            // computed once.
            val info = currentContext.packageManager.getApplicationInfo(currentContext.packageName, PackageManager.GET_META_DATA)
            return info.metaData?.getString("JPUSH_APPKEY").orEmpty()
        }

        /**
         * manifest 中的 APP_KIND 元数据，读取失败时为 "0"
         */
        val appKind: String by lazy {
            val packageInfo = currentContext.packageManager.getPackageInfo(currentContext.packageName, PackageManager.GET_META_DATA)
            var kind = "0"
            try {
                // A missing APP_KIND key also yields "0", since Bundle.getInt defaults to 0; a
                // null metaData throws here and is caught.
                kind = packageInfo.applicationInfo!!.metaData.getInt("APP_KIND").toString()
            } catch (e: Exception) {
            }
            kind
        }


        val currentFlavor: String by lazy {
            // Computed once; falls back to "xhb" when DeviceInfo returns no name.
            DeviceInfo.getAppName(currentContext) ?: "xhb"
        }

        val flavor: String get() = currentFlavor


        val channelHead: String get() = currentChannelHead

        @JvmStatic
        fun currentChannelHead(): String = currentChannelHead

        @JvmStatic
        val currentChannelHead: String by lazy {
            // Text before the first dash: "abc-x-y" gives "abc", and a channel with no dash comes
            // back whole; a null channel throws.
            AnalyticsConfig.getChannel(currentContext)!!.split("-")
                .firstOrNull().orEmpty()
        }

        /**
         * 渠道名分三段时取中间一段，否则为空
         */
        val currentChannelMiddle: String by lazy {
            val parts = AnalyticsConfig.getChannel(currentContext)!!.split("-")
            // Only an exact three-part channel counts: "abc-x-y" gives "x", while "abc-x" or
            // "a-b-c-d" give empty.
            if (parts.size == 3) {
                parts[1]
            } else {
                ""
            }
        }


        /**
         * Not cached: each read constructs a new PackageHelper from the current context.
         */
        @JvmStatic
        val packageHelper: PackageHelper
            get() = PackageHelper(
                    currentContext,
                    currentContext.packageManager
            )

        @JvmStatic
        fun createPackageHelper(): PackageHelper = packageHelper
    }
}
