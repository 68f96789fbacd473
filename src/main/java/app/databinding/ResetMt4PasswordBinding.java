/*
 * Holds the ten child views of the MT4 password reset layout (TextViews, SuperEditTexts and a
 * TitleBar) together with its LinearLayout root. inflate builds
 * LayoutRes.activity_reset_mt4_password and passes the root to bind. bind resolves the IDs one by
 * one in nested checks, from accountNumber through verCode, and constructs the binding only when
 * all ten are found. The first ID that yields null is reported in a NullPointerException. Because
 * the constructor is private, every instance has non-null fields.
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
import com.garvorix.guoxin.app.android.view.TitleBar;

public final class ResetMt4PasswordBinding {

    private final LinearLayout rootView;

    public final TextView accountNumber;

    public final TextView areaCode;

    public final TextView confirm;

    public final TextView getCaptcha;

    /**
     * password and password2 are distinct fields, bound to ResourceIds.password and
     * ResourceIds.password2.
     */
    public final SuperEditText password;

    public final SuperEditText password2;

    /**
     * ModifyPhoneBinding types the same ResourceIds.phone ID as SuperEditText; each binding's
     * field type follows its own layout.
     */
    public final TextView phone;

    public final TitleBar titleBar;

    /**
     * Bound to ResourceIds.tv_account and kept separate from accountNumber, which uses
     * ResourceIds.accountNumber.
     */
    public final TextView tvAccount;

    public final SuperEditText verCode;

    private ResetMt4PasswordBinding(LinearLayout rootView, TextView accountNumber,
                                    TextView areaCode, TextView confirm, TextView getCaptcha, SuperEditText password,
                                    SuperEditText password2, TextView phone, TitleBar titleBar, TextView tvAccount,
                                    SuperEditText verCode) {
        this.rootView = rootView;
        this.accountNumber = accountNumber;
        this.areaCode = areaCode;
        this.confirm = confirm;
        this.getCaptcha = getCaptcha;
        this.password = password;
        this.password2 = password2;
        this.phone = phone;
        this.titleBar = titleBar;
        this.tvAccount = tvAccount;
        this.verCode = verCode;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ResetMt4PasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ResetMt4PasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is false here, so inflate returns the layout's own root, which bind then
        // casts to LinearLayout.
        View root = inflater.inflate(LayoutRes.activity_reset_mt4_password,parent,false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static ResetMt4PasswordBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Each ID is written to id before its lookup. That assignment is what lets the code
            // after the block name the failing view.
            id = ResourceIds.accountNumber;
            TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
            if (accountNumber != null) {
                id = ResourceIds.areaCode;
                TextView areaCode = ViewBindings.findChildViewById(rootView, id);
                if (areaCode != null) {
                    id = ResourceIds.confirm;
                    TextView confirm = ViewBindings.findChildViewById(rootView, id);
                    if (confirm != null) {
                        id = ResourceIds.getCaptcha;
                        TextView getCaptcha = ViewBindings.findChildViewById(rootView, id);
                        if (getCaptcha != null) {
                            id = ResourceIds.password;
                            SuperEditText password = ViewBindings.findChildViewById(rootView, id);
                            if (password != null) {
                                id = ResourceIds.password2;
                                SuperEditText password2 = ViewBindings.findChildViewById(rootView, id);
                                if (password2 != null) {
                                    id = ResourceIds.phone;
                                    TextView phone = ViewBindings.findChildViewById(rootView, id);
                                    if (phone != null) {
                                        id = ResourceIds.titleBar;
                                        TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                                        if (titleBar != null) {
                                            // The ID name tv_account differs from the field name
                                            // tvAccount.
                                            id = ResourceIds.tv_account;
                                            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
                                            if (tvAccount != null) {
                                                id = ResourceIds.verCode;
                                                SuperEditText verCode = ViewBindings.findChildViewById(rootView, id);
                                                if (verCode != null) {
                                                    // Ten successful lookups lead here; the cast
                                                    // requires the root to be a LinearLayout.
                                                    return new ResetMt4PasswordBinding((LinearLayout) rootView, accountNumber,
                                                            areaCode, confirm, getCaptcha, password, password2, phone,
                                                            titleBar, tvAccount, verCode);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: if password2 is missing, id holds ResourceIds.password2. The lookups for
            // phone, titleBar, tvAccount and verCode never run, and the exception names the
            // password2 resource.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
