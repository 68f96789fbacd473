/*
 * Binds the fragment_home layout to typed final fields: a RelativeLayout root that contains a
 * SwipeRefreshLayout, a LinearLayout container, two FrameLayouts and a plain anchor View. Both
 * inflate overloads inflate the layout detached, optionally add it to a parent and hand the root
 * to bind. bind checks the five children in a fixed order and throws naming the first one that is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

public final class FragmentHomeBinding {
    private final RelativeLayout rootView;

    /**
     * Typed only as View, so any view class carrying the anchor id satisfies the lookup, whereas
     * the other fields need their declared classes or a subclass.
     */
    public final View anchorView;

    public final FrameLayout homeBottomFrame;

    public final LinearLayout homeContainer;

    public final SwipeRefreshLayout swipeRefresh;

    public final FrameLayout tipViewContainer;

    private FragmentHomeBinding(RelativeLayout rootView, View anchorView,
            FrameLayout homeBottomFrame, LinearLayout homeContainer, SwipeRefreshLayout swipeRefresh,
            FrameLayout tipViewContainer) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.homeBottomFrame = homeBottomFrame;
        this.homeContainer = homeContainer;
        this.swipeRefresh = swipeRefresh;
        this.tipViewContainer = tipViewContainer;
    }

    public static FragmentHomeBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // The search covers descendants of rootView only, so an id placed on the root itself
            // would not be found.
            View anchorView = ViewBindings.findChildViewById(rootView, ResourceIds.anchor);
            if (anchorView == null) {
                id = ResourceIds.anchor;
                break missingId;
            }

            FrameLayout homeBottomFrame = ViewBindings.findChildViewById(rootView, ResourceIds.flHomebottom);
            if (homeBottomFrame == null) {
                id = ResourceIds.flHomebottom;
                break missingId;
            }

            LinearLayout homeContainer = ViewBindings.findChildViewById(rootView, ResourceIds.home_container);
            if (homeContainer == null) {
                id = ResourceIds.home_container;
                break missingId;
            }

            // The layout must declare a SwipeRefreshLayout, or a subclass, under swipe_refresh;
            // any other class makes the assignment throw ClassCastException.
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, ResourceIds.swipe_refresh);
            if (swipeRefresh == null) {
                id = ResourceIds.swipe_refresh;
                break missingId;
            }

            FrameLayout tipViewContainer = ViewBindings.findChildViewById(rootView, ResourceIds.tip_view_container);
            if (tipViewContainer == null) {
                id = ResourceIds.tip_view_container;
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new FragmentHomeBinding((RelativeLayout) rootView, anchorView, homeBottomFrame,
                    homeContainer, swipeRefresh, tipViewContainer);
        }
        // getResourceName throws Resources.NotFoundException for an id with no resource entry,
        // which would replace the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attach false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.fragment_home, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not parent, so the lookups never reach views that
        // parent already held.
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
