/*
 * Binds the common date dialog layout to typed fields: a LinearLayout root, cancel and confirm
 * TextViews, and a WheelDatePicker. inflate creates the tree from LayoutRes.dialog_common_date and
 * delegates to bind. bind requires all three children to exist before it builds the binding.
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

import com.garvorix.guoxin.app.android.view.picker.WheelDatePicker;

public final class DatePickerDialogBinding {

    private final LinearLayout rootView;

    public final TextView cancel;

    public final TextView confirm;

    public final WheelDatePicker datePicker;

    private DatePickerDialogBinding(LinearLayout rootView, TextView cancel, TextView confirm,
                                    WheelDatePicker datePicker) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.datePicker = datePicker;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DatePickerDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DatePickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater is never told to attach. Attaching happens only through the explicit
        // addView below, which requires a non-null parent.
        View root = inflater.inflate(LayoutRes.dialog_common_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DatePickerDialogBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel != null) {
                id = ResourceIds.confirm;
                TextView confirm = ViewBindings.findChildViewById(rootView, id);
                if (confirm != null) {
                    id = ResourceIds.datePicker;
                    // The lookup is generic, so the result is cast to WheelDatePicker on
                    // assignment. A view of another class under this ID fails here with
                    // ClassCastException.
                    WheelDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
                    if (datePicker != null) {
                        return new DatePickerDialogBinding((LinearLayout) rootView, cancel, confirm,
                                datePicker);
                    }
                }
            }
            break missingId;
        }
        // Example: if confirm is absent, id still holds ResourceIds.confirm, datePicker is never
        // looked up, and the message names the confirm resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
