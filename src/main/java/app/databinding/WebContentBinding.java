/*
 * Binds the content layout's LinearLayout root to a TitleBar and a WebView. inflate builds
 * LayoutRes.activity_content and delegates to bind. bind looks up titleBar, then webView, and
 * throws NullPointerException naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.view.TitleBar;

public final class WebContentBinding {
    private final LinearLayout rootView;

    public final TitleBar titleBar;

    /**
     * Non-null once bind returns; the binding keeps it as a plain reference and does not configure
     * it.
     */
    public final WebView webView;

    private WebContentBinding(LinearLayout rootView, TitleBar titleBar, WebView webView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // The parent is passed only for layout params. Attachment, if requested, is done by
        // addView and needs a non-null parent.
        View root = inflater.inflate(LayoutRes.activity_content,parent,false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebContentBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar != null) {
                id = ResourceIds.webView;
                WebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    return new WebContentBinding((LinearLayout) rootView, titleBar, webView);
                }
            }
            break missingId;
        }
        // getResourceName itself throws Resources.NotFoundException when the ID is unknown, and
        // that exception then replaces the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
