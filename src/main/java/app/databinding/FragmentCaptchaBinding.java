/*
 * Binds the fragment_captcha layout, a LinearLayout root holding a form of SuperEditText inputs,
 * buttons, hint texts, a protocol checkbox and a location Spinner, to typed final fields. Callers
 * either inflate the layout through the inflate overloads or call bind on an existing tree; both
 * paths run the same thirteen lookups in a fixed order. A binding exists only after every lookup
 * succeeds, and its final fields then refer to those views for the binding's lifetime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.view.RSpannableTextView;
import com.garvorix.guoxin.app.android.view.SuperEditText;

public final class FragmentCaptchaBinding {
    private final LinearLayout rootView;

    public final TextView areaCodeText;

    public final TextView confirmButton;

    public final TextView captchaButton;

    public final TextView hintContentText;

    public final TextView hintTitleText;

    public final SuperEditText passwordInput;

    public final SuperEditText phoneInput;

    public final RSpannableTextView protocolText;

    public final CheckBox protocolCheckBox;

    public final LinearLayout protocolLayout;

    public final TextView servicePromptText;

    public final Spinner locationSpinner;

    public final SuperEditText verCodeInput;

    /**
     * Private, with arguments in the same order as the lookups in bind. Several arguments share a
     * type (TextView, SuperEditText), so swapping two of them would still compile and would
     * silently attach fields to the wrong views.
     */
    private FragmentCaptchaBinding(LinearLayout rootView, TextView areaCodeText,
            TextView confirmButton, TextView captchaButton, TextView hintContentText,
            TextView hintTitleText, SuperEditText passwordInput, SuperEditText phoneInput,
            RSpannableTextView protocolText, CheckBox protocolCheckBox,
            LinearLayout protocolLayout, TextView servicePromptText, Spinner locationSpinner,
            SuperEditText verCodeInput) {
        this.rootView = rootView;
        this.areaCodeText = areaCodeText;
        this.confirmButton = confirmButton;
        this.captchaButton = captchaButton;
        this.hintContentText = hintContentText;
        this.hintTitleText = hintTitleText;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.protocolText = protocolText;
        this.protocolCheckBox = protocolCheckBox;
        this.protocolLayout = protocolLayout;
        this.servicePromptText = servicePromptText;
        this.locationSpinner = locationSpinner;
        this.verCodeInput = verCodeInput;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches below rootView. If rootView
     * is not a ViewGroup, every lookup returns null and areaCode, the first id, is the one
     * reported.
     */
    public static FragmentCaptchaBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            TextView areaCodeText = ViewBindings.findChildViewById(rootView, ResourceIds.areaCode);
            if (areaCodeText == null) {
                id = ResourceIds.areaCode;
                break missingId;
            }

            TextView confirmButton = ViewBindings.findChildViewById(rootView, ResourceIds.confirm);
            if (confirmButton == null) {
                id = ResourceIds.confirm;
                break missingId;
            }

            TextView captchaButton = ViewBindings.findChildViewById(rootView, ResourceIds.getCaptcha);
            if (captchaButton == null) {
                id = ResourceIds.getCaptcha;
                break missingId;
            }

            TextView hintContentText = ViewBindings.findChildViewById(rootView, ResourceIds.hintContent);
            if (hintContentText == null) {
                id = ResourceIds.hintContent;
                break missingId;
            }

            TextView hintTitleText = ViewBindings.findChildViewById(rootView, ResourceIds.hintTitle);
            if (hintTitleText == null) {
                id = ResourceIds.hintTitle;
                break missingId;
            }

            // password and phone are the same ResourceIds that FragmentLoginAccountBinding looks
            // up; each binding searches only within its own root, so the shared ids do not
            // collide.
            SuperEditText passwordInput = ViewBindings.findChildViewById(rootView, ResourceIds.password);
            if (passwordInput == null) {
                id = ResourceIds.password;
                break missingId;
            }

            SuperEditText phoneInput = ViewBindings.findChildViewById(rootView, ResourceIds.phone);
            if (phoneInput == null) {
                id = ResourceIds.phone;
                break missingId;
            }

            RSpannableTextView protocolText = ViewBindings.findChildViewById(rootView, ResourceIds.protocol);
            if (protocolText == null) {
                id = ResourceIds.protocol;
                break missingId;
            }

            // protocol, protocolCheck and protocolLay are three distinct ids resolved
            // independently, each from the whole tree below the root rather than from one another.
            CheckBox protocolCheckBox = ViewBindings.findChildViewById(rootView, ResourceIds.protocolCheck);
            if (protocolCheckBox == null) {
                id = ResourceIds.protocolCheck;
                break missingId;
            }

            LinearLayout protocolLayout = ViewBindings.findChildViewById(rootView, ResourceIds.protocolLay);
            if (protocolLayout == null) {
                id = ResourceIds.protocolLay;
                break missingId;
            }

            TextView servicePromptText = ViewBindings.findChildViewById(rootView, ResourceIds.servicePrompt);
            if (servicePromptText == null) {
                id = ResourceIds.servicePrompt;
                break missingId;
            }

            // A view under sp_location that is not a Spinner fails the assignment cast with
            // ClassCastException before the null check runs.
            Spinner locationSpinner = ViewBindings.findChildViewById(rootView, ResourceIds.sp_location);
            if (locationSpinner == null) {
                id = ResourceIds.sp_location;
                break missingId;
            }

            SuperEditText verCodeInput = ViewBindings.findChildViewById(rootView, ResourceIds.verCode);
            if (verCodeInput == null) {
                id = ResourceIds.verCode;
                break missingId;
            }

            // The root cast demands a LinearLayout, matching the type of the rootView field.
            return new FragmentCaptchaBinding((LinearLayout) rootView, areaCodeText, confirmButton,
                    captchaButton, hintContentText, hintTitleText, passwordInput, phoneInput,
                    protocolText, protocolCheckBox, protocolLayout, servicePromptText,
                    locationSpinner, verCodeInput);
        }
        // Only the first null in lookup order is named: with phone and verCode both missing, the
        // message names phone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentCaptchaBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root stays detached and receives no layout
        // parameters derived from a parent.
        return inflate(inflater, null, false);
    }

    public static FragmentCaptchaBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterward keeps root as the layout's own top view
        // (an attaching inflate would return parent), so bind receives the expected LinearLayout.
        View root = inflater.inflate(LayoutRes.fragment_captcha, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
