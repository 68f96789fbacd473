/*
 * Provides a header view that renders an article's HTML string in an inflated WebView, alongside a
 * resume-browse label. Network images stay blocked while the page loads. When loading finishes, a
 * script is injected that collects every image source and routes image taps to a page object named
 * imageBridge; then images are unblocked and the listener is notified. After destroy the WebView
 * field is null, so setDetail returns early and getmWvContent returns null.
 */
package com.garvorix.guoxin.app.android.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import app.util.UrlUtils;

public class NewsDetailHeaderView extends FrameLayout {

    private TextView tvResumeBrowse;
    private WebView mWvContent;
    private LoadWebListener mWebListener;

    public NewsDetailHeaderView(Context context) {
        this(context, null);
    }

    public NewsDetailHeaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailHeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The script joins all img src values with trailing semicolons, for example "a.png;b.png;",
     * and passes the result to imageBridge.getImgArray. It also sets each image's onclick to call
     * imageBridge.openImg with that image's src. These calls only reach Java through an object
     * exposed to the page under that name.
     */
    private void addJs(final WebView webView) {
        webView.loadUrl("javascript:(function  pic(){" +
                "var imgList = \"\";" +
                "var imgs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "var img = imgs[i];" +
                "imgList = imgList + img.src +\";\";" +
                "img.onclick = function(){" +
                "window.imageBridge.openImg(this.src);" +
                "}" +
                "}" +
                "window.imageBridge.getImgArray(imgList);" +
                "})()");
    }

    private void initView() {
        View view = View.inflate(getContext(), LayoutRes.layout_web_header, this);
        mWvContent = view.findViewById(ResourceIds.webView);
        tvResumeBrowse = view.findViewById(ResourceIds.tvResumeBrowse);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    public void setDetail(final LoadWebListener listener, final String content) {
        // This is null after destroy, so a late call does nothing.
        if (this.mWvContent == null) {
            return;
        }
        mWebListener = listener;
        WebSettings settings = this.mWvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        // Images are not fetched from the network until onPageFinished lifts this block.
        settings.setBlockNetworkImage(true);
        String url = UrlUtils.replaceWwwHost(content);
        // The content is loaded as an HTML string in UTF-8 with no base URL; it is not fetched
        // from an address.
        this.mWvContent.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        this.mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                // Runs after the page has finished so the img elements already exist when the
                // script queries them.
                addJs(view);
                NewsDetailHeaderView.this.mWvContent.getSettings().setBlockNetworkImage(false);
                // The listener is optional; a null one is simply skipped.
                if (null != mWebListener) mWebListener.onLoadFinished();
            }
        });
    }

    /**
     * Detaches the WebView from its parent before stopping it, disabling JavaScript, clearing it
     * and destroying it. Any exception is printed and swallowed, so the field may stay non-null if
     * a step throws.
     */
    public void destroy() {
        if (this.mWvContent != null) {
            try {
                ViewGroup parent = ((ViewGroup) this.mWvContent.getParent());
                if (parent != null) {
                    parent.removeView(this.mWvContent);
                }
                this.mWvContent.stopLoading();
                this.mWvContent.getSettings().setJavaScriptEnabled(false);
                this.mWvContent.clearHistory();
                this.mWvContent.clearView();
                this.mWvContent.removeAllViews();
                this.mWvContent.setTag(null);
                this.mWvContent.destroy();
                // Clearing the field is what makes later setDetail calls return early.
                this.mWvContent = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public TextView getTvResumeBrowse() {
        return tvResumeBrowse;
    }

    public WebView getmWvContent() {
        return mWvContent;
    }

    /**
     * Called from onPageFinished each time the loaded page completes.
     */
    public interface LoadWebListener
    {
        void onLoadFinished();
    }

}
