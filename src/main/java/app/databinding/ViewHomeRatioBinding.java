/*
 * Binds the view_home_ratio layout, a LinearLayout root with a RadioGroup, two RadioButtons, a
 * RecyclerView and two TextViews, to typed final fields. inflate creates the tree detached, adds
 * it to a parent on request and calls bind. bind resolves six children in a fixed order and builds
 * the binding only when each is present, otherwise throwing with the name of the first one
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

public final class ViewHomeRatioBinding {
    private final LinearLayout rootView;

    public final RadioButton createRadioButton;

    public final RadioButton holdRadioButton;

    public final RadioGroup ratioRadioGroup;

    public final RecyclerView ratioRecyclerView;

    public final TextView titleText;

    public final TextView updateTimeText;

    /**
     * Arguments follow the lookup order in bind; the two RadioButtons and the two TextViews share
     * types, so swapping either pair would compile and attach fields to the wrong views.
     */
    private ViewHomeRatioBinding(LinearLayout rootView, RadioButton createRadioButton,
            RadioButton holdRadioButton, RadioGroup ratioRadioGroup, RecyclerView ratioRecyclerView,
            TextView titleText, TextView updateTimeText) {
        this.rootView = rootView;
        this.createRadioButton = createRadioButton;
        this.holdRadioButton = holdRadioButton;
        this.ratioRadioGroup = ratioRadioGroup;
        this.ratioRecyclerView = ratioRecyclerView;
        this.titleText = titleText;
        this.updateTimeText = updateTimeText;
    }

    /**
     * The RadioButtons and the RadioGroup are looked up as independent descendants of the root;
     * nothing here checks that the buttons belong to the group.
     */
    public static ViewHomeRatioBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            // Any view under rb_create that is not a RadioButton fails the assignment cast with
            // ClassCastException before the null check runs.
            RadioButton createRadioButton = ViewBindings.findChildViewById(rootView, ResourceIds.rb_create);
            if (createRadioButton == null) {
                id = ResourceIds.rb_create;
                break missingId;
            }

            RadioButton holdRadioButton = ViewBindings.findChildViewById(rootView, ResourceIds.rb_hold);
            if (holdRadioButton == null) {
                id = ResourceIds.rb_hold;
                break missingId;
            }

            RadioGroup ratioRadioGroup = ViewBindings.findChildViewById(rootView, ResourceIds.rg_ratio);
            if (ratioRadioGroup == null) {
                id = ResourceIds.rg_ratio;
                break missingId;
            }

            RecyclerView ratioRecyclerView = ViewBindings.findChildViewById(rootView, ResourceIds.rv);
            if (ratioRecyclerView == null) {
                id = ResourceIds.rv;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.tv_title);
            if (titleText == null) {
                id = ResourceIds.tv_title;
                break missingId;
            }

            TextView updateTimeText = ViewBindings.findChildViewById(rootView, ResourceIds.tv_update_time);
            if (updateTimeText == null) {
                id = ResourceIds.tv_update_time;
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new ViewHomeRatioBinding((LinearLayout) rootView, createRadioButton,
                    holdRadioButton, ratioRadioGroup, ratioRecyclerView, titleText, updateTimeText);
        }
        // If rb_hold and tv_title are both absent, the checks stop at rb_hold and only that name
        // is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewHomeRatioBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is left false so that root is the layout's own top view; the add to parent
        // happens below only when requested.
        View root = inflater.inflate(LayoutRes.view_home_ratio, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
