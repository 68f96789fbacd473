/*
 * Exposes the views of the fingerprint-validation layout as final fields: an RSpannableTextView,
 * an ImageView, a TextView and a FingerprintView beneath a LinearLayout root. inflate builds
 * LayoutRes.activity_fingerprint_validate and passes the root to bind. bind checks the four IDs in
 * the order bottomHint, close, fingerprintHintText, fingerprintImg. It builds the binding only if
 * all four are found; otherwise it throws NullPointerException naming the first absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.view.FingerprintView;
import com.garvorix.guoxin.app.android.view.RSpannableTextView;

public final class FingerprintValidateBinding {

    private final LinearLayout rootView;

    public final RSpannableTextView bottomHint;

    public final ImageView close;

    public final TextView fingerprintHintText;

    public final FingerprintView fingerprintImg;

    private FingerprintValidateBinding(LinearLayout rootView, RSpannableTextView bottomHint,
                                       ImageView close, TextView fingerprintHintText, FingerprintView fingerprintImg) {
        this.rootView = rootView;
        this.bottomHint = bottomHint;
        this.close = close;
        this.fingerprintHintText = fingerprintHintText;
        this.fingerprintImg = fingerprintImg;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FingerprintValidateBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is returned detached.
        return inflate(inflater, null, false);
    }

    public static FingerprintValidateBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.activity_fingerprint_validate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FingerprintValidateBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Each step stores the ID in id before the lookup. On a null result, the code after
            // the labelled block then knows which ID failed.
            id = ResourceIds.bottomHint;
            RSpannableTextView bottomHint = ViewBindings.findChildViewById(rootView, id);
            if (bottomHint != null) {
                id = ResourceIds.close;
                ImageView close = ViewBindings.findChildViewById(rootView, id);
                if (close != null) {
                    id = ResourceIds.fingerprintHintText;
                    TextView fingerprintHintText = ViewBindings.findChildViewById(rootView, id);
                    if (fingerprintHintText != null) {
                        id = ResourceIds.fingerprintImg;
                        FingerprintView fingerprintImg = ViewBindings.findChildViewById(rootView, id);
                        if (fingerprintImg != null) {
                            // Only this line leaves bind normally, and rootView must be a
                            // LinearLayout or the cast throws.
                            return new FingerprintValidateBinding((LinearLayout) rootView, bottomHint,
                                    close, fingerprintHintText, fingerprintImg);
                        }
                    }
                }
            }
            break missingId;
        }
        // The thrown message is the fixed prefix followed by the resolved resource name. For
        // example, if the ImageView is absent, the name comes from ResourceIds.close and the later
        // lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
