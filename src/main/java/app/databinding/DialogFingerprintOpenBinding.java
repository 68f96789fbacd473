/*
 * Binds the dialog_fingerprint_open layout, whose root is a ConstraintLayout, to typed final
 * fields for two buttons, a FingerprintView and a content TextView. Both inflate overloads inflate
 * the layout detached and hand the root to bind, which resolves the four children in order and
 * builds no binding unless all are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.view.FingerprintView;

public final class DialogFingerprintOpenBinding {
    private final ConstraintLayout rootView;

    public final TextView cancelButton;

    public final FingerprintView fingerprintView;

    public final TextView openButton;

    public final TextView contentText;

    private DialogFingerprintOpenBinding(ConstraintLayout rootView, TextView cancelButton,
            FingerprintView fingerprintView, TextView openButton, TextView contentText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.fingerprintView = fingerprintView;
        this.openButton = openButton;
        this.contentText = contentText;
    }

    public static DialogFingerprintOpenBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            TextView cancelButton = ViewBindings.findChildViewById(rootView, ResourceIds.cancel);
            if (cancelButton == null) {
                id = ResourceIds.cancel;
                break missingId;
            }

            // The assignment casts whatever view carries ResourceIds.img to FingerprintView; a
            // view of another class under that id throws ClassCastException here before the null
            // check runs.
            FingerprintView fingerprintView = ViewBindings.findChildViewById(rootView, ResourceIds.img);
            if (fingerprintView == null) {
                id = ResourceIds.img;
                break missingId;
            }

            TextView openButton = ViewBindings.findChildViewById(rootView, ResourceIds.open);
            if (openButton == null) {
                id = ResourceIds.open;
                break missingId;
            }

            TextView contentText = ViewBindings.findChildViewById(rootView, ResourceIds.text);
            if (contentText == null) {
                id = ResourceIds.text;
                break missingId;
            }

            // Reached only when all four lookups succeeded; the root must be a ConstraintLayout
            // for this cast.
            return new DialogFingerprintOpenBinding((ConstraintLayout) rootView, cancelButton,
                    fingerprintView, openButton, contentText);
        }
        // The order of the checks decides which id is named: with cancel and text both absent, the
        // message names cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogFingerprintOpenBinding inflate(LayoutInflater inflater) {
        // A null parent is harmless here because attachToParent is false, so the addView branch is
        // skipped.
        return inflate(inflater, null, false);
    }

    public static DialogFingerprintOpenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.dialog_fingerprint_open, parent, false);
        // Adding after inflation, instead of letting the inflater attach, keeps the returned view
        // as the layout's own root; an attaching inflate would return parent, and bind would then
        // search the wrong tree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
