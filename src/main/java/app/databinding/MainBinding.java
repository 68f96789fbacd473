/*
 * Binds the main layout's LinearLayout root to a FrameLayout and an RCommonTabLayout. inflate
 * builds LayoutRes.activity_main and hands it to bind, which returns a binding only when both
 * children are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.view.RCommonTabLayout;

public final class MainBinding {
    private final LinearLayout rootView;

    public final FrameLayout container;

    /**
     * Looked up under ResourceIds.tl_main_menu; the field name and the ID name differ.
     */
    public final RCommonTabLayout mainMenu;

    private MainBinding(LinearLayout rootView, FrameLayout container,
                        RCommonTabLayout mainMenu) {
        this.rootView = rootView;
        this.container = container;
        this.mainMenu = mainMenu;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                      boolean attachToParent) {
        // The parent supplies layout params only. Passing attachToParent true with a null parent
        // fails in addView.
        View root = inflater.inflate(LayoutRes.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ResourceIds.tl_main_menu;
                RCommonTabLayout mainMenu = ViewBindings.findChildViewById(rootView, id);
                if (mainMenu != null) {
                    return new MainBinding((LinearLayout) rootView, container, mainMenu);
                }
            }
            // Hit only when the container or the tab layout is missing. id then names the missing
            // one, and container takes precedence because it is checked first.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
