/*
 * Binds the view_list_header layout, a LinearLayout root with an icon view and a title TextView,
 * to typed final fields. inflate inflates the layout detached, optionally adds it to a parent and
 * passes the root to bind, which throws naming the first of the two views it cannot find.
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

public final class ViewListHeaderBinding {
    private final LinearLayout rootView;

    /**
     * Kept as a plain View, so any view class under the icon id is accepted.
     */
    public final View iconView;

    public final TextView titleText;

    private ViewListHeaderBinding(LinearLayout rootView, View iconView, TextView titleText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    public static ViewListHeaderBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            View iconView = ViewBindings.findChildViewById(rootView, ResourceIds.icon);
            if (iconView == null) {
                id = ResourceIds.icon;
                break missingId;
            }

            // ResourceIds.title is the same id that the protocol dialog binding looks up; each
            // lookup is scoped to its own root, so the two do not clash.
            TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.title);
            if (titleText == null) {
                id = ResourceIds.title;
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new ViewListHeaderBinding((LinearLayout) rootView, iconView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewListHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is left false so that bind receives the layout's own root rather than parent; a
        // null parent is then allowed.
        View root = inflater.inflate(LayoutRes.view_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
