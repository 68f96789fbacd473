/*
 * Binds the fragment_login_account layout, a LinearLayout root with phone and password
 * SuperEditText inputs, a login button and several text views, to typed final fields. Callers get
 * an instance either from inflate, which inflates the layout detached, adds it to a parent on
 * request and then calls bind, or by calling bind directly on an already inflated tree. bind
 * resolves seven children in a fixed order and builds the binding only when all of them are
 * present.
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

import com.garvorix.guoxin.app.android.view.SuperEditText;

public final class FragmentLoginAccountBinding {
    private final LinearLayout rootView;

    public final TextView captchaLoginButton;

    public final TextView forgetPasswordText;

    public final TextView loginButton;

    public final SuperEditText passwordInput;

    public final SuperEditText phoneInput;

    public final TextView servicePromptText;

    public final TextView introduceText;

    /**
     * Arguments follow the lookup order in bind. All seven are TextView or SuperEditText, so
     * reordering them compiles yet attaches fields to the wrong views.
     */
    private FragmentLoginAccountBinding(LinearLayout rootView, TextView captchaLoginButton,
            TextView forgetPasswordText, TextView loginButton, SuperEditText passwordInput,
            SuperEditText phoneInput, TextView servicePromptText, TextView introduceText) {
        this.rootView = rootView;
        this.captchaLoginButton = captchaLoginButton;
        this.forgetPasswordText = forgetPasswordText;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.servicePromptText = servicePromptText;
        this.introduceText = introduceText;
    }

    /**
     * The search covers descendants of rootView, not rootView itself, so a root that carried one
     * of these ids would not satisfy its lookup.
     */
    public static FragmentLoginAccountBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            TextView captchaLoginButton = ViewBindings.findChildViewById(rootView, ResourceIds.captchaLogin);
            if (captchaLoginButton == null) {
                id = ResourceIds.captchaLogin;
                break missingId;
            }

            TextView forgetPasswordText = ViewBindings.findChildViewById(rootView, ResourceIds.forgetPassword);
            if (forgetPasswordText == null) {
                id = ResourceIds.forgetPassword;
                break missingId;
            }

            TextView loginButton = ViewBindings.findChildViewById(rootView, ResourceIds.login);
            if (loginButton == null) {
                id = ResourceIds.login;
                break missingId;
            }

            // password and phone reuse ResourceIds that the captcha binding also looks up; the
            // lookups stay within this root, so the two layouts do not interfere.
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

            TextView servicePromptText = ViewBindings.findChildViewById(rootView, ResourceIds.servicePrompt);
            if (servicePromptText == null) {
                id = ResourceIds.servicePrompt;
                break missingId;
            }

            TextView introduceText = ViewBindings.findChildViewById(rootView, ResourceIds.tv_introduce);
            if (introduceText == null) {
                id = ResourceIds.tv_introduce;
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new FragmentLoginAccountBinding((LinearLayout) rootView, captchaLoginButton,
                    forgetPasswordText, loginButton, passwordInput, phoneInput, servicePromptText,
                    introduceText);
        }
        // If forgetPassword and tv_introduce are both absent, the checks stop at forgetPassword
        // and only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentLoginAccountBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with attach false; the root is returned detached, with no layout
        // parameters derived from a parent.
        return inflate(inflater, null, false);
    }

    public static FragmentLoginAccountBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The binding is built from root, the layout's own top view; had the inflater done the
        // attaching, inflate would have returned parent instead.
        View root = inflater.inflate(LayoutRes.fragment_login_account, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
