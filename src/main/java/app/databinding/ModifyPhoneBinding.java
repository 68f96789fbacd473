/*
 * Provides typed references to the seven children of the modify-phone layout: three TextViews,
 * three SuperEditTexts and a TitleBar, under a LinearLayout root. inflate creates the tree from
 * LayoutRes.activity_modify_phone and calls bind. bind walks the IDs in a fixed order through
 * nested null checks. It returns a fully populated binding, or throws NullPointerException with
 * the name of the first missing ID, so holders of a binding can use every field without null
 * checks.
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

public final class ModifyPhoneBinding {
    /**
     * Private, so callers reach the root only through getRoot. It is typed LinearLayout because
     * bind casts to that class.
     */
    private final LinearLayout rootView;

    public final TextView areaCode;

    public final TextView confirm;

    public final TextView getCaptcha;

    public final SuperEditText oldPhone;

    public final SuperEditText phone;

    public final TitleBar titleView;

    public final SuperEditText verCode;

    /**
     * Private: instances come only from bind, which guarantees that none of the arguments is null.
     */
    private ModifyPhoneBinding(LinearLayout rootView, TextView areaCode, TextView confirm,
                               TextView getCaptcha, SuperEditText oldPhone, SuperEditText phone, TitleBar titleView,
                               SuperEditText verCode) {
        this.rootView = rootView;
        this.areaCode = areaCode;
        this.confirm = confirm;
        this.getCaptcha = getCaptcha;
        this.oldPhone = oldPhone;
        this.phone = phone;
        this.titleView = titleView;
        this.verCode = verCode;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ModifyPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ModifyPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated with attachToRoot false whatever attachToParent says, so the returned View is
        // the layout root itself rather than the parent. That is what lets bind cast it to
        // LinearLayout.
        View root = inflater.inflate(LayoutRes.activity_modify_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ModifyPhoneBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.areaCode;
            TextView areaCode = ViewBindings.findChildViewById(rootView, id);
            if (areaCode != null) {
                id = ResourceIds.confirm;
                TextView confirm = ViewBindings.findChildViewById(rootView, id);
                if (confirm != null) {
                    id = ResourceIds.getCaptcha;
                    TextView getCaptcha = ViewBindings.findChildViewById(rootView, id);
                    if (getCaptcha != null) {
                        id = ResourceIds.oldPhone;
                        SuperEditText oldPhone = ViewBindings.findChildViewById(rootView, id);
                        if (oldPhone != null) {
                            id = ResourceIds.phone;
                            SuperEditText phone = ViewBindings.findChildViewById(rootView, id);
                            if (phone != null) {
                                id = ResourceIds.titleView;
                                TitleBar titleView = ViewBindings.findChildViewById(rootView, id);
                                if (titleView != null) {
                                    id = ResourceIds.verCode;
                                    SuperEditText verCode = ViewBindings.findChildViewById(rootView, id);
                                    if (verCode != null) {
                                        // Reached after all seven lookups succeed; the constructor
                                        // arguments follow the same order as the fields.
                                        return new ModifyPhoneBinding((LinearLayout) rootView, areaCode, confirm,
                                                getCaptcha, oldPhone, phone, titleView, verCode);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The label and this String both use the name missingId, which Java allows because labels
        // have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
