/*
 * Holds typed references to the views of the dialog_common_protocol layout: a LinearLayout root, a
 * title, a message, a button row and two buttons. Callers either inflate the layout through one of
 * the inflate overloads, which both end in bind, or call bind on a view tree they already have.
 * bind resolves every child once, in a fixed order, and the fields are final, so a binding keeps
 * pointing at the same views for its whole life.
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

import com.garvorix.guoxin.app.android.view.RSpannableTextView;

public final class DialogCommonProtocolBinding {
    private final LinearLayout rootView;

    public final LinearLayout buttonLayout;

    public final RSpannableTextView message;

    public final TextView negativeButton;

    public final TextView positiveButton;

    public final TextView titleText;

    /**
     * Private, so every instance comes from bind after each lookup has returned a non-null view.
     */
    private DialogCommonProtocolBinding(LinearLayout rootView, LinearLayout buttonLayout,
            RSpannableTextView message, TextView negativeButton, TextView positiveButton,
            TextView titleText) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.message = message;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleText = titleText;
    }

    /**
     * Looks each id up with ViewBindings.findChildViewById, which searches the descendants of
     * rootView and not rootView itself. A null breaks out of the labeled block with id set to that
     * lookup's id, so only the first missing view in this order is reported: if both message and
     * title are absent, the error names message.
     */
    public static DialogCommonProtocolBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, ResourceIds.buttonLay);
            if (buttonLayout == null) {
                id = ResourceIds.buttonLay;
                break missingId;
            }

            RSpannableTextView message = ViewBindings.findChildViewById(rootView, ResourceIds.message);
            if (message == null) {
                id = ResourceIds.message;
                break missingId;
            }

            TextView negativeButton = ViewBindings.findChildViewById(rootView, ResourceIds.negative);
            if (negativeButton == null) {
                id = ResourceIds.negative;
                break missingId;
            }

            TextView positiveButton = ViewBindings.findChildViewById(rootView, ResourceIds.positive);
            if (positiveButton == null) {
                id = ResourceIds.positive;
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.title);
            if (titleText == null) {
                id = ResourceIds.title;
                break missingId;
            }

            // The cast requires the bound tree's root to be a LinearLayout; any other root type
            // fails here with ClassCastException rather than with the missing-view error.
            return new DialogCommonProtocolBinding((LinearLayout) rootView, buttonLayout, message,
                    negativeButton, positiveButton, titleText);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes no parent and no attach, so the root is left detached and gets no layout parameters
     * derived from a parent.
     */
    public static DialogCommonProtocolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCommonProtocolBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still lets the inflater build layout parameters from
        // parent, while the add itself is left to the step below.
        View root = inflater.inflate(LayoutRes.dialog_common_protocol, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on root, not on parent, so lookups stay within the freshly inflated tree even
        // after it has been added to a larger one.
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
