/*
 * Shows an informational HTML page in a WebView, chosen by the "type" extra that the companion
 * builders put on the Intent. init sets the title and then either reads an HTML file from assets
 * or fetches one through HtmlService inside a lifecycleScope coroutine. Every path ends in
 * showHtmlContent, which fills the app and company name placeholders and loads the result. The
 * binding is assigned in getRootView, so initSetting and init both need that call to have run
 * first.
 */
package com.garvorix.guoxin.app.android.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.quotation.datasource.HtmlService
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.rbase.BaseLayoutActivity
import app.databinding.WebContentBinding
import app.ids.StringIds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.util.StringResolver
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ContentActivity : BaseLayoutActivity() {
    private lateinit var binding: WebContentBinding
    private val disposables = CompositeDisposable()
    private val htmlService: HtmlService by inject()
    private val appConfig: AppConfigProvider by inject()
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getRootView(): View {
        // Every other method reads binding, so it must be assigned here before initSetting or init
        // touches the WebView.
        binding = WebContentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initPresenter() {
    }

    override fun onDestroy() {
        // Clears disposables before the base class teardown runs.
        disposables.dispose()
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initSetting() {
        val ws: WebSettings = binding.webView.settings

        ws.cacheMode = WebSettings.LOAD_DEFAULT
        // 缩放至屏幕的大小
        ws.loadWithOverviewMode = true
        // 设置可以访问文件
        ws.allowFileAccess = true
        // 支持缩放，默认为true。是下面那个的前提。
        ws.setSupportZoom(true)
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.builtInZoomControls = true
        // 开启DOM storage API 功能
        ws.domStorageEnabled = true
        //开启database storage API功能
        ws.databaseEnabled = true
        // 支持JS
        ws.javaScriptEnabled = true
        // 隐藏原生的缩放控件
        ws.displayZoomControls = false
        // Lets page script open windows without a user gesture.
        ws.javaScriptCanOpenWindowsAutomatically = true
        // css 适应
        ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        ws.useWideViewPort = true
        // Setting even an empty WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        binding.webView.webViewClient = object : WebViewClient() {
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        initSetting()
        binding.webView.webChromeClient = object : WebChromeClient() {}
        val baseUrl = "https://files.example/regulations/"
        var content: String? = null
        // A missing "type" extra falls back to TYPE_YSZC, so an Intent with no extras shows that
        // page.
        when (intent.getIntExtra("type", TYPE_YSZC)) {
            TYPE_YSZC -> { // 隐私保护
                binding.titleBar.setCenterText(getString(StringIds.privacy_policy))
                val url = appConfig.privacyUrl
                LogUtils.dTag("RDTest", "url=$url")
                // An empty configured URL selects the fixed file under baseUrl; any other value
                // goes to loadCustomizedHtml, which picks assets or the network.
                if (url.isEmpty()) {
                    lifecycleScope.launch {
                        // readRemoteHtml returns "" on failure rather than null, so content holds
                        // a string here and a failed fetch loads an empty page.
                        content = readRemoteHtml("${baseUrl}user_privacy_policy.html")
                        showHtmlContent(content!!)
                    }
                } else
                    loadCustomizedHtml(url)
            }
            TYPE_YHXY -> { // 用户协议
                binding.titleBar.setCenterText(getString(StringIds.user_term))
                val url = appConfig.customerAgreementUrl
                LogUtils.dTag("RDTest", "url=$url")
                if (url.isEmpty()) {
                    lifecycleScope.launch {
                        content = readRemoteHtml("${baseUrl}gjs_customer_agreement.html")
                        showHtmlContent(content!!)
                    }
                } else
                    loadCustomizedHtml(url)
            }
            TYPE_FXPL -> { // 风险披露
                binding.titleBar.setCenterText(StringResolver.getLocalizedString("dangerous_agreement"))
                // This type reads no configured URL and always fetches the fixed file under
                // baseUrl.
                lifecycleScope.launch {
                    content = readRemoteHtml("${baseUrl}risk_disclosure_statement.html")
                    showHtmlContent(content!!)
                }
            }
            TYPE_MZSM -> {
                binding.titleBar.setCenterText(StringResolver.getLocalizedString("copyright"))
                lifecycleScope.launch {
                    content = readRemoteHtml("${baseUrl}disclaimer.html")
                    showHtmlContent(content!!)
                }
            }
            TYPE_OTHER_ASSETS -> {
                val title = intent.getStringExtra("title")
                val fileName = intent.getStringExtra("fileName")
                binding.titleBar.setCenterText(title)
                // With no fileName, only the title is set, this return leaves init, and the
                // WebView stays blank.
                if (fileName == null) return
                val raw = readAssetsHTml(fileName)
                content = raw
                showHtmlContent(raw)
            }
        }
    }

    private fun loadCustomizedHtml(url: String) {
        // Any value not starting with "http" is treated as an asset path, so "terms.html" is read
        // from assets, while a value beginning with "https" is fetched remotely.
        if (!url.startsWith("http")) {
            val raw =
                readAssetsHTml(url)
            showHtmlContent(raw)
        } else {
            lifecycleScope.launch {
                showHtmlContent(readRemoteHtml(url))
            }
        }
    }

    private fun readAssetsHTml(name: String): String =
        assets.open(name).bufferedReader().use { it.readText() }

    private suspend fun readRemoteHtml(url: String): String {
        return try {
            htmlService.getRawHtml(url)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtils.eTag("RDTest", e)
            ""
        }
    }

    private fun showHtmlContent(content: String) {
        val appName = getString(StringIds.app_name)
        // replace swaps every occurrence, so "{{APP_NAME}} by {{COMPANY_NAME}}" becomes the two
        // names taken from string resources.
        val replace = content.replace("{{APP_NAME}}", appName)
        val companyName = getString(StringIds.company_name)
        val finalString = replace.replace("{{COMPANY_NAME}}", companyName)
        // A null base URL makes relative links in the page resolve against about:blank.
        binding.webView.loadDataWithBaseURL(null, finalString, "text/html", "utf-8", null)
    }

    companion object {
        const val TYPE_YSZC = 0
        const val TYPE_YHXY = 1
        const val TYPE_FXPL = 2
        const val TYPE_MZSM = 3
        const val TYPE_OTHER_ASSETS = 4

        @JvmStatic
        fun startActivity(context: Context, type: Int) {
            val intent = Intent(context, ContentActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForAssetsHtml(context: Context, title: String, fileName: String) {
            val intent = Intent(context, ContentActivity::class.java)
            intent.putExtra("type", TYPE_OTHER_ASSETS)
            intent.putExtra("title", title)
            intent.putExtra("fileName", fileName)
            context.startActivity(intent)
        }
    }
}
