/*
 * Wraps a WebView as a tab whose page is loaded in initData. initView finds the WebView in the
 * tab's layout and turns on JavaScript and DOM storage. onDestroy destroys the WebView once it
 * exists.
 */
package com.garvorix.guoxin.app.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvorix.guoxin.app.android.base.BaseTabView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

/**
 * A pager tab that shows one web page; the page loads when the tab is first shown.
 */
public class TabWebView extends BaseTabView {
    private final String url;
    private WebView webView;

    public TabWebView(Context context, String title, String url) {
        super(context, title, null);
        this.url = url;
    }

    @Override
    protected int getContentView() {
        return LayoutRes.tab_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = $(ResourceIds.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes the WebView load followed links itself rather than handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Uses the WebView that initView set up, so this must run after initView.
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is still null if the tab is destroyed before initView ran.
        if (webView != null) {
            webView.destroy();
        }
    }
}
