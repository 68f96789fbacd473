/*
 * Binds the view_home_dynamic_list layout, a LinearLayout root with a ListHeaderView and a
 * RecyclerView, to typed final fields. The single inflate overload takes a parent and an attach
 * flag. It inflates the layout detached, adds the root to parent when asked and passes the root to
 * bind, which resolves both children in order and throws naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.activity.home.widgets.ListHeaderView;

public final class ViewHomeDynamicListBinding {
    private final LinearLayout rootView;

    /**
     * The view under dynamicListTitle must be a ListHeaderView, or a subclass, or the assignment
     * in bind throws ClassCastException.
     */
    public final ListHeaderView dynamicListTitleView;

    public final RecyclerView dynamicRecyclerView;

    private ViewHomeDynamicListBinding(LinearLayout rootView,
            ListHeaderView dynamicListTitleView, RecyclerView dynamicRecyclerView) {
        this.rootView = rootView;
        this.dynamicListTitleView = dynamicListTitleView;
        this.dynamicRecyclerView = dynamicRecyclerView;
    }

    /**
     * Lookups search the descendants of rootView; if rootView is not a ViewGroup, both lookups
     * return null and dynamicListTitle is the one reported.
     */
    public static ViewHomeDynamicListBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            ListHeaderView dynamicListTitleView = ViewBindings.findChildViewById(rootView, ResourceIds.dynamicListTitle);
            if (dynamicListTitleView == null) {
                id = ResourceIds.dynamicListTitle;
                break missingId;
            }

            RecyclerView dynamicRecyclerView = ViewBindings.findChildViewById(rootView, ResourceIds.dynamicRecycler);
            if (dynamicRecyclerView == null) {
                id = ResourceIds.dynamicRecycler;
                break missingId;
            }

            // Reached only when both views were found; the root must be a LinearLayout for the
            // cast.
            return new ViewHomeDynamicListBinding((LinearLayout) rootView, dynamicListTitleView,
                    dynamicRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws
     * NullPointerException.
     */
    public static ViewHomeDynamicListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is left false here so that inflate returns the layout's own root, which the
        // LinearLayout cast in bind expects, rather than parent.
        View root = inflater.inflate(LayoutRes.view_home_dynamic_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
