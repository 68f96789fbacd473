/*
 * Gives typed access to the common alert dialog layout: a LinearLayout root, a LinearLayout found
 * under ResourceIds.buttonLay, and five TextViews. inflate turns LayoutRes.dialog_common_alert
 * into a view tree and passes it to bind. bind resolves every child or throws, so a returned
 * binding never holds a null field. The same inflate-then-bind path runs whether or not the caller
 * attaches the root.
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

public final class AlertDialogBinding {

    private final LinearLayout rootView;

    public final LinearLayout buttonLayout;

    public final TextView message;

    public final TextView negative;

    public final TextView oneButton;

    public final TextView positive;

    public final TextView title;

    private AlertDialogBinding(LinearLayout rootView, LinearLayout buttonLayout, TextView message,
                               TextView negative, TextView oneButton, TextView positive, TextView title) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.message = message;
        this.negative = negative;
        this.oneButton = oneButton;
        this.positive = positive;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlertDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.dialog_common_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertDialogBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The ID used for the buttonLayout field is ResourceIds.buttonLay, whose name does not
            // match the field.
            id = ResourceIds.buttonLay;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout != null) {
                id = ResourceIds.message;
                TextView message = ViewBindings.findChildViewById(rootView, id);
                if (message != null) {
                    id = ResourceIds.negative;
                    TextView negative = ViewBindings.findChildViewById(rootView, id);
                    if (negative != null) {
                        id = ResourceIds.oneButton;
                        TextView oneButton = ViewBindings.findChildViewById(rootView, id);
                        if (oneButton != null) {
                            id = ResourceIds.positive;
                            TextView positive = ViewBindings.findChildViewById(rootView, id);
                            if (positive != null) {
                                id = ResourceIds.title;
                                TextView title = ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    return new AlertDialogBinding((LinearLayout) rootView, buttonLayout, message,
                                            negative, oneButton, positive, title);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the six lookups returned null. Each step assigns id before
            // searching, so id still holds the ID that failed. When several views are missing,
            // only the first in this order is reported.
            break missingId;
        }
        // The local String can share the name missingId with the block label because Java keeps
        // labels in a separate namespace. getResourceName turns the int ID into its resource name
        // for the message, and itself throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
