/*
 * Hosts a web page whose URL, title and options arrive as Intent extras, and bridges that page to
 * native screens. The companion launchers build the Intent; init then runs initView, initData and
 * initListener in that order. initView finds the views and installs the WebViewClient, and
 * initData reads the extras, installs the WebChromeClient and the jsObj bridge, then loads the
 * URL. Page JavaScript calls JsObject, which opens native screens, hands over the session token,
 * or starts uploads whose results return through WebPresenter callbacks into the page. pageUrl,
 * url and isVIp are shared between the page callbacks, the bridge and isTrustedPage.
 */
package com.garvorix.guoxin.app.android.activity.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.ids.AnimRes
import app.ids.ColorRes
import app.ids.DrawableRes
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.Gson
import com.garvorix.guoxin.app.android.activity.PhotoActivity
import com.garvorix.guoxin.app.android.activity.home.presenter.WebPresenter
import com.garvorix.guoxin.app.android.activity.home.view.WebViewView
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.main.util.GetPhotos
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.activity.mine.LoginActivity
import com.garvorix.guoxin.app.android.activity.mine.NodeConfigActivity
import com.garvorix.guoxin.app.android.activity.mine.register.RegisterActivity2
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.UserImageUrlInfo
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConstants
import com.garvorix.guoxin.app.android.eventbus.EventBusLoginBean
import com.garvorix.guoxin.app.android.rbase.BasePresenterActivity
import com.garvorix.guoxin.app.android.view.ProgressView
import com.garvorix.guoxin.app.android.view.TitleView

import app.dialog.AddContactDialog
import app.dialog.ConfirmDialog
import analytics.AnalyticsPage
import analytics.AnalyticsTracker
import app.util.DisplayUtils
import app.util.StringResolver
import app.util.UrlUtils
import api.AssetApi

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

import java.io.File
import java.util.Arrays
import java.util.Random

class WebViewActivity : BasePresenterActivity(), WebViewView {
    private val deviceConfig: DeviceConfig by inject()
    private val urlConfig: UrlConfig by inject()
    /**
     * Set only by the EXTRA_LIVE extra; it switches onLogin reloading, the uploadImgFinish
     * argument list and the extra trusted host in isTrustedPage.
     */
    private var isVIp: Boolean = false
    /**
     * Pending file-chooser callback; it holds at most one request at a time and is cleared once
     * onActivityResult answers it.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null

    private var titleView: TitleView? = null

    private var weChatDialog2: AddContactDialog? = null

    private var webView: WebView? = null

    /**
     * 记住返回事件
     */
    private var isCanGoBack = true

    /**
     * URL from the NEWS_ID extra; it is loaded first and its host is the main host isTrustedPage
     * accepts.
     */
    private var url: String? = null

    /**
     * Callback of the current full-screen custom view; it is told the view is hidden in
     * onHideCustomView.
     */
    private var mCustomViewCallback: CustomViewCallback? = null
    /**
     * Full-screen view added to the window's decor view; a non-null value means full-screen mode
     * is active.
     */
    private var mView: View? = null
    private var mUploadMessage: ValueCallback<Uri>? = null

    /**
     * 文字尺寸
     */
    private var tvSize: ImageView? = null
    /**
     * 分享
     */
    private var tvShare: ImageView? = null
    /**
     * Fixed title from the extras; when non-null, onReceivedTitle leaves the title bar alone.
     */
    private var titleName: String? = null

    private var progressView: ProgressView? = null

    /**
     * Holds the photo and deposit subscriptions so onDestroy can cancel any still running.
     */
    private val disposables = CompositeDisposable()

    /**
     * Created on first use, which happens when the page calls uploadImg.
     */
    private val photos by lazy { GetPhotos(this) }

    private var captureDialog: ConfirmDialog? = null

    private var close: View? = null

    private var userInterceptUtil: UserInterceptUtil? = null

    /**
     * Counts taps on the text size button; its parity picks the size.
     */
    private var clickNum = 0

    /**
     * Written by onPageStarted on the UI thread and read by getXIdentifyToken on the JavaScript
     * bridge thread, so it is volatile.
     */
    @Volatile
    private var pageUrl: String? = null

    /**
     * 清空WebView资源
     */
    private fun clearWebViewResource() {
        // The WebView must still be attached to a ViewGroup, because its parent is cast and the
        // view removed from it before it is destroyed.
        webView?.apply {
            removeAllViews()
            (parent as ViewGroup).removeView(webView)
            stopLoading()
            clearView()
            clearHistory()
            tag = null
            destroy()
        }

        // Nulling the field makes every later null check treat the page as gone.
        webView = null
    }

    /**
     * Reads the launch extras and configures the page; it dereferences webView and titleView with
     * !!, so initView must run first.
     */
    private fun initData() {
        val bundle = intent.extras
        // Without extras there is no URL to load, so the screen closes.
        if (bundle == null) {
            finish()
            return
        }

        titleName = bundle.getString(TITLE_NAME)
        url = bundle.getString(NEWS_ID)
        val extra = bundle.getString("extra")

        // Only the three known extra values change behavior; any other value, or none, keeps the
        // defaults.
        when (extra) {
            EXTRA_QR_CODE -> {
                webView!!.isSelected = false
                // Long-pressing the page offers to save it through the capture dialog, and
                // returning true consumes the press.
                webView!!.setOnLongClickListener {
                    showCaptureDialog()
                    true
                }
            }
            EXTRA_ACTIVITY -> {
                titleView!!.setRight1Img(DrawableRes.icon_common_activity_service)
                // The right title icon asks the presenter for the service contact, which answers
                // through onGetService.
                titleView!!.setRightClick {
                    (presenter as WebPresenter).getService()
                }

            }
            EXTRA_LIVE -> {
                isVIp = true
                // Live pages hide the native title bar entirely.
                titleView!!.visibility = View.GONE
            }
        }

        if (titleName != null) {
            titleView!!.setTitle(titleName)
        }
        // A missing "canGoBack" extra reads as false, which makes canGoBack return false and back
        // key presses leave the screen.
        isCanGoBack = bundle.getBoolean("canGoBack")

        // The chrome client and the jsObj bridge are installed before the first load, so the first
        // page already sees them.
        initJSSetting()
        webView!!.loadUrl(url!!)
    }

    /**
     * Installs the WebChromeClient for progress, titles, full-screen video and file picking, and
     * exposes JsObject to the page as window.jsObj.
     */
    private fun initJSSetting() {
        // Replaces the companion's default script with the app.js asset; every later "javascript:"
        // injection uses this value.
        js = ResourceUtils.readAssets2String("app.js")
        val chromeClient = object : WebChromeClient() {

            // Console output goes to the verbose log, and returning true marks it handled.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                LogUtils.v(consoleMessage.lineNumber(), consoleMessage.message())
                return true
            }

            // Leaves full-screen mode: it restores the window flags, removes the custom view,
            // notifies its callback and returns to portrait; with no custom view it only shows the
            // WebView again.
            @SuppressLint("SourceLockedOrientationActivity")
            override fun onHideCustomView() {
                webView!!.visibility = View.VISIBLE
                if (mView == null) {
                    return
                }
                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                super@WebViewActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                mView!!.visibility = View.GONE
                (window.decorView as ViewGroup).removeView(mView)
                mCustomViewCallback!!.onCustomViewHidden()
                mView = null
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                super.onHideCustomView()
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (progressView == null) return
                // At 100 the bar hides; below that it is shown if needed and set, so progress 40
                // shows the bar at 40.
                if (newProgress == 100) {
                    progressView!!.visibility = View.GONE
                } else {
                    if (progressView!!.visibility != View.VISIBLE) {
                        progressView!!.visibility = View.VISIBLE
                    }
                    progressView!!.setProgress(newProgress)
                }
                super.onProgressChanged(view, newProgress)
            }

            // Each received title injects the script again, sets the title bar unless a fixed
            // title was passed, and shows the close button only while canGoBack is true.
            override fun onReceivedTitle(v: WebView, title: String) {
                super.onReceivedTitle(v, title)
                webView!!.loadUrl("javascript:$js")
                if (titleName == null) {
                    titleView!!.setTitle(title)
                }
                close!!.visibility = if (canGoBack()) View.VISIBLE else View.GONE
            }

            // Enters full-screen mode by adding the page's view over the whole decor view, hiding
            // the WebView and forcing landscape.
            @Deprecated("Deprecated in Java")
            override fun onShowCustomView(
                    view: View,
                    orientation: Int,
                    customViewCallback: CustomViewCallback
            ) {
                super.onShowCustomView(view, orientation, customViewCallback)
                // When a custom view is already showing, the new one is refused at once through
                // its own callback.
                if (mView != null) {
                    customViewCallback.onCustomViewHidden()
                    return
                }
                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                super@WebViewActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mView = view
                mCustomViewCallback = customViewCallback
                (window.decorView as ViewGroup).addView(
                    view,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                webView!!.visibility = View.GONE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            // Starts the system chooser for a page file input and answers the page later in
            // onActivityResult.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A still-pending earlier request is answered with null before the new callback
                // replaces it.
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(null)
                }
                uploadMessage = filePathCallback
                val intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(intent,
                            REQUEST_SELECT_FILE
                    )
                } catch (e: ActivityNotFoundException) {
                    // Without an app to handle the chooser, the callback is dropped, and returning
                    // false tells the WebView that no chooser was shown.
                    uploadMessage = null
                    Toast.makeText(
                            baseContext, "Cannot Open File Chooser", Toast.LENGTH_LONG
                    ).show()
                    return false
                }

                return true
            }
        }
        // The bridge object is registered under the name the injected script calls, "jsObj".
        webView!!.webChromeClient = chromeClient
        //添加js监听
        webView!!.addJavascriptInterface(
            JsObject(this),
            "jsObj"
        )
    }

    /**
     * Wires the text size toggle; the share button gets a listener that does nothing.
     */
    private fun initListener() {
        tvSize!!.setOnClickListener { v: View? ->
            ++clickNum
            // Taps alternate the size: the first tap (clickNum 1) gives LARGER, the second
            // (clickNum 2) gives NORMAL.
            webView!!.settings.setTextSize(if (clickNum % 2 == 0) WebSettings.TextSize.NORMAL else WebSettings.TextSize.LARGER)
        }
        tvShare!!.setOnClickListener(View.OnClickListener { })
    }

    /**
     * Configures the WebView and installs the WebViewClient that routes URLs; it runs from
     * initView, before initData loads anything.
     */
    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initSetting() {
        // Downloads are handed to whatever app views the URL; a failure to start one is only
        // logged.
        webView!!.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
                LogUtils.eTag("RDTest", e)
            }
        }
        webView!!.setVerticalScrollbarOverlay(true)
        webView!!.setHorizontalScrollbarOverlay(true)
        val mWebSettings = webView!!.settings
        mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        //设置webview推荐使用的窗口
        mWebSettings.loadWithOverviewMode = true
        //设置可以访问文件
        mWebSettings.allowFileAccess = true
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setSupportZoom(true)
        mWebSettings.builtInZoomControls = true
        mWebSettings.domStorageEnabled = true
        mWebSettings.databaseEnabled = true
        mWebSettings.javaScriptEnabled = true
        //设置总是允许弹出窗口
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        //排版适应屏幕
        mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //取消缩放按钮
        mWebSettings.setDisplayZoomControls(false)

        mWebSettings.useWideViewPort = true
        mWebSettings.pluginState = WebSettings.PluginState.ON
        // Session cookies are cleared before the first page loads.
        CookieManager.getInstance().removeSessionCookie()
        webView!!.webViewClient = object : WebViewClient() {

            // Records the page being loaded so the bridge can check its host.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                LogUtils.dTag("RDTest", "s=$url")
                // The script is injected again once each page finishes loading.
                view.loadUrl("javascript:$js")
                super.onPageFinished(view, url)
            }

            // Routes navigations: custom schemes go to outside apps, signed http(s) URLs end this
            // screen with a derived base URL, other http(s) URLs load in place, and anything else
            // is blocked.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Dial links go to an outside app; if none handles them, the error is printed and
                // the navigation is still consumed.
                if (url.startsWith("tel:")) {
                    try {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return true
                }
                // URLs with these prefixes are passed to an outside app in the same way as dial
                // links.
                if (url.startsWith("alipays:")) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return true
                }
                if (url.startsWith("alipay")) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return true
                }
                // Any URL starting with "http" reaches this branch, which includes every https
                // URL.
                if (url.startsWith("http") || url.startsWith("https")) {
                    // UrlUtils decides whether the URL carries a valid signature; only then is a
                    // base URL built from it and the screen ended.
                    if (UrlUtils.isValidSignature(url)) {
                        val newBaseUrl = UrlUtils.buildDomainSpeedTestUrl(url)
                        LogUtils.dTag("RDTest", newBaseUrl)
                        // The elvis binds tighter than ==, so a missing "reqCode" extra reads as
                        // -1; only startActivityCsResult sets it, and that path returns "baseUrl"
                        // as the result instead of opening NodeConfigActivity.
                        if (intent.extras?.getInt("reqCode", -1) ?: -1 == -1) {
                            // 沒有返回值，直接跳转，结束当前页面
                            NodeConfigActivity.startActivityResult(
                                this@WebViewActivity,
                                newBaseUrl,
                                123
                            )
                        } else {
                            // 回带返回值，结束当前页面
                            setResult(
                                Activity.RESULT_OK, Intent()
                                    .putExtra("baseUrl", newBaseUrl)
                            )
                        }
                        finish()
                        return true
                    }
                    // Unsigned web URLs are loaded explicitly in this WebView.
                    view.loadUrl(url)
                    return false
                }
                // Every other scheme is swallowed, so the page does not navigate.
                return true
            }
        }
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // A 2 dp progress bar, placed as a child inside the WebView, starts at 10 until real
        // progress arrives.
        progressView = ProgressView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(2))
            setColor(ContextCompat.getColor(this@WebViewActivity, ColorRes.common_green))
            setProgress(10)
        }
        webView = findViewById(ResourceIds.webView)
        webView?.addView(progressView)
        tvSize = findViewById(ResourceIds.tvSize)
        tvShare = findViewById(ResourceIds.tvShare)
        titleView = findViewById(ResourceIds.titleView)
        // Settings and the WebViewClient are applied as soon as the WebView is found, before
        // initData loads the URL.
        initSetting()
        // The title bar's back arrow goes through onBackPressed, so it steps back in web history
        // first.
        titleView?.setLeftClick { onBackPressed() }
        close = findViewById(ResourceIds.close)
        close?.setOnClickListener {
            finish()
        }
    }

    /**
     * Delivers a chooser result to the pending file callback, then forwards every result to the
     * presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) return
            // A cancelled or empty pick is sent as an empty array, and the page is still answered.
            var results: Array<Uri> = emptyArray()
            // Check that the response is a good one
            if (intent != null && resultCode == Activity.RESULT_OK) {
                val dataString = intent.data
                if (dataString != null) {
                    // Only the single intent.data URI is used, so a pick of several files yields
                    // one entry at most.
                    results = arrayOf(dataString)
                }
            }
            uploadMessage!!.onReceiveValue(results)
            uploadMessage = null
        }
        super.onActivityResult(requestCode, resultCode, intent)
        (presenter as WebPresenter).onActivityResult(this, requestCode, resultCode, intent)
    }

    /**
     * Steps back in web history while canGoBack allows it; otherwise the screen closes normally.
     */
    override fun onBackPressed() {
        if (canGoBack()) {
            webView!!.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Cancels the photo and deposit subscriptions before teardown so their callbacks do not
        // reach a finished screen.
        disposables.clear()
        super.onDestroy()
        // Detaches and destroys the WebView, then sets the field to null.
        clearWebViewResource()

        if (webView != null) {
            try {
                webView!!.removeAllViews()
                webView!!.destroy()
            } catch (ignored: Exception) {
            }

        }
    }

    /**
     * A null contact opens the customer service web page; any other value is shown in the contact
     * dialog.
     */
    override fun onGetService(weChat: String?) {
        if (weChat == null) {
            startActivityCs(this)
        } else {
            showWeChatDialog(weChat)
        }
    }

    /**
     * The back key is used for web history while canGoBack is true; otherwise the exit animation
     * is set and the key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            webView!!.goBack()
            return true
        }
        overridePendingTransition(
            AnimRes.activity_left_in,
            AnimRes.activity_right_out
        )
        return super.onKeyDown(keyCode, event)
    }

    /**
     * On a login event, live pages reload the VIP page with the current device token and session,
     * then inject the script.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(bean: EventBusLoginBean?) {
        if (isVIp) {
            // The random parameter is 0 to 999, for example "&random=417", so each reload has a
            // different URL.
            val vipUrl =
                "${urlConfig.getHost("MVIP")}/vipapp?userId=${deviceConfig.deviceToken}&token=${deviceConfig.session}${"&random=${Random().nextInt(1000)}"}"
            webView!!.loadUrl(vipUrl)
            webView!!.loadUrl("javascript:$js")
        }
    }

    /**
     * Tells the page an upload finished; live pages get only the file name, other pages also get
     * the image id.
     */
    override fun uploadImgSuccess(info: UserImageUrlInfo) {
        // The page call is posted with a 10 ms delay on the WebView's thread.
        webView!!.postDelayed({
            webView!!.loadUrl(
                if (isVIp)
                    "javascript:uploadImgFinish(\"${info.realFullName}\")"
                else
                    "javascript:uploadImgFinish(\"${info.realFullName}\",\"${info.id}\")"
            )
        }, 10)
    }

    /**
     * 此类的所有方法都运行在另一个线程中
     */
    inner class JsObject(private val context: Context) {

        /**
         * Reports the app version name to the page, resolving the provider through the activity's
         * injection.
         */
        @get:JavascriptInterface
        val appVersion: String?
            get() {
                val appConfigProvider: AppConfigProvider by this@WebViewActivity.inject()
                return appConfigProvider.versionName
            }

        /**
         * Finishes the activity straight from the bridge thread.
         */
        @android.webkit.JavascriptInterface
        fun close() {
            finish()
        }

        /**
         * Steps back in web history when allowed, otherwise opens the main screen and closes this
         * one; it runs on the UI thread.
         */
        @JavascriptInterface
        @Suppress("UNUSED")
        fun goHome() {
            runOnUiThread {
                if (canGoBack()) webView!!.goBack() else {
                    MainActivity.open(this@WebViewActivity, -1)
                    finish()
                }
            }
        }

        /**
         * Returns the session token only while the loaded page's host passes isTrustedPage, and
         * null otherwise.
         */
        @JavascriptInterface
        @Suppress("UNUSED")
        fun getXIdentifyToken(): String? {
            return if (isTrustedPage(pageUrl)) deviceConfig.session else null
        }

        @android.webkit.JavascriptInterface
        fun openPriceList() {
            MainActivity.open(context, 16)
        }

        /**
         * The login and register openers do nothing when a user is already logged in.
         */
        @android.webkit.JavascriptInterface
        fun openUserLogin() {
            if (!UserBean.isLogin()) LoginActivity.startActivity(this@WebViewActivity, 2000)
        }

        @android.webkit.JavascriptInterface
        fun openUserRegister() {
            if (!UserBean.isLogin()) RegisterActivity2.startActivity(this@WebViewActivity)
        }

        @android.webkit.JavascriptInterface
        fun openVip() {
        }

        /**
         * Puts the given text on the clipboard as plain text labeled "copied".
         */
        @android.webkit.JavascriptInterface
        fun clipboardWriteText(text: String) {
            // 直接拷贝到粘贴板
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("copied", text))
        }

        @android.webkit.JavascriptInterface
        fun xhb_fundin() {
            // The deposit flow runs on the UI thread because toDeposit subscribes and starts an
            // activity.
            runOnUiThread { this@WebViewActivity.toDeposit() }
        }

        @android.webkit.JavascriptInterface
        fun xhb_openaccount() {
            // Logged-in users go to the deposit check, others to registration.
            runOnUiThread {
                if (UserBean.isLogin()) this@WebViewActivity.toDeposit() else
                    RegisterActivity2.startActivity(this@WebViewActivity)
            }
        }

        @android.webkit.JavascriptInterface
        fun xhb_openHelpCenter() {
        }

        /**
         * title, content and url must all be non-null or the !! throws; only thumb may be null.
         */
        @android.webkit.JavascriptInterface
        fun onShare(title: String?, content: String?, url: String?, thumb: String?) {
            (presenter as WebPresenter).share(this@WebViewActivity, title!!, content!!, url!!, thumb)
        }

        /**
         * Opens the customer service web page; openOnlineService does the same.
         */
        @android.webkit.JavascriptInterface
        fun openClient() {
            startActivityCs(context)
        }

        @android.webkit.JavascriptInterface
        fun openOnlineService() {
            openClient()
        }

        @android.webkit.JavascriptInterface
        fun openAccount() {
            if (!UserBean.isLogin()) {
                RegisterActivity2.startActivity(this@WebViewActivity)

            }
        }


        /**
         * 调用相册
         */
        @android.webkit.JavascriptInterface
        fun uploadImg() {
            // Picks a photo on the UI thread and uploads only the first returned path; the
            // subscription is kept for onDestroy to cancel.
            runOnUiThread {
                photos.getPhotos()
                        .subscribe {
                            (presenter as WebPresenter).uploadImg(File(it[0]))
                        }
                        .apply {
                            disposables.add(this)
                        }
            }
        }

        /**
         * Parses params as JSON holding linkNumber and sends that value with the action type to
         * analytics.
         */
        @android.webkit.JavascriptInterface
        fun logAction(actionType: String, params: String) {
            val logActionObject = Gson().fromJson(
                params,
                LogActionObject::class.java
            )
            // Gson can return null (for example for empty input), and then nothing is tracked.
            if (logActionObject != null) {
                AnalyticsTracker.trackAction(actionType, logActionObject.linkNumber)
            }

        }

        @android.webkit.JavascriptInterface
        fun openPriceDetail(subject: String?) {
        }

        /**
         * 点击网页图片，打开图片浏览
         */
        @android.webkit.JavascriptInterface
        fun JsCallAndroid(urlIndex: String, obj: String) {
            // Opens the image viewer on the tapped image; obj is the list of page image URLs
            // joined by "____".
            if (!TextUtils.isEmpty(obj)) {
                val regex = "____".toRegex()
                // Splitting "a.png____b.png____" gives ["a.png","b.png",""], and trailing empty
                // entries are dropped, leaving two URLs.
                val temp =
                    Arrays.asList(*obj.split(regex).dropLastWhile { it.isEmpty() }.toTypedArray()).toMutableList()
                // With urlIndex "b.png" the index is 1; a URL not in the list gives -1, which is
                // passed through as is.
                val index = temp.indexOf(urlIndex)
                PhotoActivity.startActivity(this@WebViewActivity, temp, index)
            }
        }

        /**
         * JSON shape that logAction expects in its params.
         */
        inner class LogActionObject(val linkNumber: String)
    }

    override fun getLayoutId(): Int = LayoutRes.activity_web

    /**
     * The order matters: initView finds the views and installs the WebViewClient, initData needs
     * them, and initListener needs tvSize.
     */
    override fun init(bundle: Bundle?) {
        initView()
        initData()
        initListener()
    }

    override fun initPresenter() {
        presenter = WebPresenter(this, lifecycleScope)
    }

    /**
     * True only when the launch allowed going back, the WebView exists and has history, and the
     * current URL contains neither "index.html" nor "device=app"; a page whose URL contains
     * "index.html" therefore always lets back close the screen.
     */
    fun canGoBack(): Boolean =
            isCanGoBack && webView != null && webView!!.canGoBack() && !webView!!.url!!.contains("index.html") && !webView!!.url!!.contains(
                    "device=app"
            )

    /**
     * A page is trusted when its host matches the launch URL's host or, on live pages, the MVIP
     * host; a null page URL or one without a host is never trusted.
     */
    private fun isTrustedPage(pageUrl: String?): Boolean {
        val host = Uri.parse(pageUrl ?: return false).host ?: return false
        return host == Uri.parse(url ?: "").host ||
                (isVIp && host == Uri.parse(urlConfig.getHost("MVIP") ?: "").host)
    }

    /**
     * Builds the save dialog once and reuses it; confirming asks the presenter to save the current
     * WebView.
     */
    private fun showCaptureDialog() {
        if (captureDialog == null) {
            captureDialog = ConfirmDialog.Builder(this)
                    .setTitle(getString(StringIds.hint))
                    .setMessage(getString(StringIds.dialog_common_web_capture))
                    .setNegativeButton(getString(StringIds.cancel), null)
                    .setPositiveButton(getString(StringIds.confirm)) { v ->
                        (presenter as WebPresenter).save(webView!!)
                    }
                    .build()

        }
        captureDialog!!.show()
    }

    /**
     * The dialog is created once with the first contact given and reused on later calls.
     */
    private fun showWeChatDialog(weChat: String) {
        if (weChatDialog2 == null) {
            weChatDialog2 = AddContactDialog(this, weChat)
        }
        weChatDialog2!!.show()
    }

    /**
     * Runs the deposit privilege check and opens the deposit page when it emits; the subscription
     * is kept for onDestroy to cancel.
     */
    private fun toDeposit() {
        if (userInterceptUtil == null) {
            userInterceptUtil = UserInterceptUtil(this)
        }
        userInterceptUtil!!.checkPrivilegeDeposit()
                .subscribe {
                    startActivityType(
                            this, PrivilegeWebType.DEPOSIT
                    )
                }
                .apply {
                    disposables.add(this)
                }


    }

    companion object {
        /**
         * Request code that onActivityResult uses to find file chooser results.
         */
        const val REQUEST_SELECT_FILE = 100
        private const val FILE_CHOOSER_RESULT_CODE = 2
        private const val NEWS_ID = "newsId"
        private const val TITLE_NAME = "titleName"

        /**
         * Values of the "extra" Intent extra that initData acts on.
         */
        const val EXTRA_ACTIVITY = "extra_activity"
        const val EXTRA_QR_CODE = "extra_qr_code"
        const val EXTRA_LIVE = "extra_live"


        @JvmStatic
        fun startActivityType(context: Context, type: PrivilegeWebType) {
            startActivityType(context, type, false)
        }

        /**
         * Maps a privilege type to a title and URL; WITHDRAW, ACTIVITY and USDT_TRANSFER launch
         * directly and return, and the other types fall through to the shared launch.
         */
        fun startActivityType(context: Context, type: PrivilegeWebType, canGoBack: Boolean = false, extra: String? = null) {
            val title: String
            var url = ""
            when (type) {
                PrivilegeWebType.DEPOSIT -> {
                    AnalyticsTracker.trackPage(AnalyticsPage.DEPOSIT_PAGE, null)

                    // Language setting 0 picks the "/depositapp" path; any other value picks
                    // "/transferapp".
                    url = AssetApi.buildUrl(
                            when (SettingConfig.getInstance().language) {
                                0 -> "/depositapp"
                                else -> "/transferapp"
                            }
                    )
                    title = StringResolver.getLocalizedString("deposit")
                }
                PrivilegeWebType.WITHDRAW -> {
                    startActivityUrl(context, StringResolver.getLocalizedString("withdraw"), AssetApi.buildAssetUrl("/withdrawapp"), canGoBack, extra)
                    return
                }
                PrivilegeWebType.ACTIVITY -> {
                    AnalyticsTracker.trackPage(AnalyticsPage.ACTIVITY_PAGE, null)

                    startActivityUrl(context, StringResolver.getLocalizedString("special_offer"), UrlConstants.getActivity(), canGoBack, extra)
                    return
                }
                PrivilegeWebType.USDT_DEPOSIT -> {
                    title = "USDT${StringResolver.getLocalizedString("deposit")}"
                    url = AssetApi.buildAssetUrl("/usdtDeposit")
                }
                PrivilegeWebType.USDT_WITHDRAW -> {
                    title = "USDT${StringResolver.getLocalizedString("withdraw")}"
                    url = AssetApi.buildAssetUrl("/usdtWithdraw")
                }
                PrivilegeWebType.USDT_TRANSFER -> {
                    startActivityUrl(context, StringResolver.getLocalizedString("wallet_transfer"), AssetApi.buildAssetUrl("/usdtTransfer"), canGoBack, extra)
                    return
                }
            }

            // Launches the cases that returned no early exit, passing the same canGoBack and extra
            // values.
            startActivityUrl(context, title, url, canGoBack, extra)
        }

        /**
         * Logs the URL and launches it with back navigation off and no extra.
         */
        @JvmStatic
        fun startActivityUrl(context: Context, title: String?, url: String?) {
            LogUtils.dTag("RDTest", url)
            startActivityUrl(context, title, url, false)
        }

        /**
         * Packs the URL, title, extra and back flag into the extras that initData reads.
         */
        @JvmOverloads
        fun startActivityUrl(
            context: Context,
            title: String?,
            url: String?,
            canGoBack: Boolean,
            extra: String? = null
        ) {
            // A null or empty URL launches nothing.
            if (TextUtils.isEmpty(url)) return
            val bundle = Intent()
            LogUtils.dTag("RDTest", url)
            bundle.putExtra(NEWS_ID, url)
            bundle.putExtra(TITLE_NAME, title)
            bundle.putExtra("extra", extra)
            bundle.putExtra("canGoBack", canGoBack)
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtras(bundle))
        }

        /**
         * Opens the customer service page as a plain launch with no result expected.
         */
        @JvmStatic
        fun startActivityCs(context: Context) {
            AnalyticsTracker.trackPage(AnalyticsPage.APP_CONSULT, null)
            startActivityUrl(
                    context,
                    context.getString(StringIds.service),
                "https://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID"
            )
        }

        /**
         * Opens the customer service page for a result; the reqCode extra makes a signed URL
         * return "baseUrl" to the caller instead of opening NodeConfigActivity.
         */
        @JvmStatic
        fun startActivityCsResult(activity: Activity, requestCode: Int) {
            val url = "https://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID"
            LogUtils.dTag("RDTest", url)
            AnalyticsTracker.trackPage(AnalyticsPage.APP_CONSULT, null)
            activity.startActivityForResult(Intent(
                activity,
                WebViewActivity::class.java
            ).apply {
                with(this) {
                    putExtra(NEWS_ID, url)
                    putExtra(TITLE_NAME, activity.getString(StringIds.service))
                    putExtra("canGoBack", false)
                    putExtra("reqCode", requestCode)
                }
            }, requestCode)
        }

        /**
         * Separator the default script places between image URLs; JsCallAndroid splits on the same
         * four underscores.
         */
        private const val imagesSplit = "____"
        /**
         * Default script: it collects every image's src joined by the separator and makes each
         * image call JsCallAndroid when tapped; initJSSetting replaces it with the app.js asset
         * before the first page loads.
         */
        private var js: String? = """<script type="text/javascript">function clickOpenBindLive(){window.jsObj.openBindLive();} window.onload = function(){ var imageUrls ="";""" + """ var images = document.getElementsByTagName("img"); for(var i=0;i<images.length;i++){ imageUrls += images[i].src+"$imagesSplit"; } """ + """var objs = document.getElementsByTagName("img"); for(var i=0;i<objs.length;i++){ objs[i].onclick=function(){ window.jsObj.JsCallAndroid(this.src,imageUrls) }; }; } </script>"""
    }
}
