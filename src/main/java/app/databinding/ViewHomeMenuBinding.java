/*
 * Binds the view_home_menu layout, a LinearLayout root holding an ImageView and a RecyclerView, to
 * typed final fields. inflate inflates the layout detached, adds it to the given parent when
 * requested and calls bind. bind looks up the image first and the list second, and throws with the
 * resource name of the first view it does not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

public final class ViewHomeMenuBinding {
    private final LinearLayout rootView;

    public final ImageView menuImageView;

    public final RecyclerView menuRecyclerView;

    private ViewHomeMenuBinding(LinearLayout rootView, ImageView menuImageView,
            RecyclerView menuRecyclerView) {
        this.rootView = rootView;
        this.menuImageView = menuImageView;
        this.menuRecyclerView = menuRecyclerView;
    }

    /**
     * The image is checked first, so a layout lacking both views reports homeMenuImageView.
     */
    public static ViewHomeMenuBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            ImageView menuImageView = ViewBindings.findChildViewById(rootView, ResourceIds.homeMenuImageView);
            if (menuImageView == null) {
                id = ResourceIds.homeMenuImageView;
                break missingId;
            }

            RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, ResourceIds.homeMenuRecyclerView);
            if (menuRecyclerView == null) {
                id = ResourceIds.homeMenuRecyclerView;
                break missingId;
            }

            // The root must be a LinearLayout for this cast; any other root throws
            // ClassCastException.
            return new ViewHomeMenuBinding((LinearLayout) rootView, menuImageView, menuRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static ViewHomeMenuBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is left false so that the layout's own root, not parent, is what bind receives.
        View root = inflater.inflate(LayoutRes.view_home_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
