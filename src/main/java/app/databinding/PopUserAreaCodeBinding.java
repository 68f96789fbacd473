/*
 * Binds the pop_user_area_code layout, a LinearLayout root with two TextViews, to typed final
 * fields. inflate creates the view detached, optionally adds it to a parent and calls bind. bind
 * looks up area1 and then area2, and throws naming the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

public final class PopUserAreaCodeBinding {
    private final LinearLayout rootView;

    public final TextView area1Text;

    public final TextView area2Text;

    /**
     * Private, so instances come only from bind, with both views already confirmed non-null.
     */
    private PopUserAreaCodeBinding(LinearLayout rootView, TextView area1Text, TextView area2Text) {
        this.rootView = rootView;
        this.area1Text = area1Text;
        this.area2Text = area2Text;
    }

    public static PopUserAreaCodeBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // With both views absent, the checks stop at area1 and only that name reaches the message.
        missingId: {
            TextView area1Text = ViewBindings.findChildViewById(rootView, ResourceIds.area1);
            if (area1Text == null) {
                id = ResourceIds.area1;
                break missingId;
            }

            TextView area2Text = ViewBindings.findChildViewById(rootView, ResourceIds.area2);
            if (area2Text == null) {
                id = ResourceIds.area2;
                break missingId;
            }

            // A root other than a LinearLayout throws ClassCastException here.
            return new PopUserAreaCodeBinding((LinearLayout) rootView, area1Text, area2Text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PopUserAreaCodeBinding inflate(LayoutInflater inflater) {
        // A null parent is safe only because attach is false, which skips addView.
        return inflate(inflater, null, false);
    }

    public static PopUserAreaCodeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that root, not parent, is what bind receives; the add to
        // parent follows only when requested.
        View root = inflater.inflate(LayoutRes.pop_user_area_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
