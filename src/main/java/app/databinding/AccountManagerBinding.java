/*
 * Holds typed references to the five SuperTextView children of the account-manager layout and to
 * its LinearLayout root. inflate builds the view tree from LayoutRes.activity_account_manager and
 * hands it to bind. bind looks up each child by ID in a fixed order. It either returns a binding
 * whose fields are all non-null or throws, naming the first ID it could not find. Instances are
 * made only through bind, so callers never see a partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.view.SuperTextView;

public final class AccountManagerBinding {

    /**
     * Kept private and exposed through getRoot. bind casts the inflated root to LinearLayout, so a
     * layout with another root type fails there with ClassCastException.
     */
    private final LinearLayout rootView;

    public final SuperTextView accountIntroduce;

    public final SuperTextView auth;

    public final SuperTextView info;

    public final SuperTextView resetMT4Password;

    public final SuperTextView resetPassword;

    private AccountManagerBinding(LinearLayout rootView, SuperTextView accountIntroduce,
                                  SuperTextView auth, SuperTextView info, SuperTextView resetMT4Password,
                                  SuperTextView resetPassword) {
        this.rootView = rootView;
        this.accountIntroduce = accountIntroduce;
        this.auth = auth;
        this.info = info;
        this.resetMT4Password = resetMT4Password;
        this.resetPassword = resetPassword;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AccountManagerBinding inflate(LayoutInflater inflater) {
        // Passes a null parent, so the inflated root is not attached and takes no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    public static AccountManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // Always passes false so the inflater never attaches the root itself. The parent is still
        // given so that layout params are generated for the root. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutRes.activity_account_manager,parent,false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountManagerBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.accountIntroduce;
            SuperTextView accountIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (accountIntroduce != null) {
                id = ResourceIds.auth;
                SuperTextView auth = ViewBindings.findChildViewById(rootView, id);
                if (auth != null) {
                    id = ResourceIds.info;
                    SuperTextView info = ViewBindings.findChildViewById(rootView, id);
                    if (info != null) {
                        id = ResourceIds.resetMT4Password;
                        SuperTextView resetMT4Password = ViewBindings.findChildViewById(rootView, id);
                        if (resetMT4Password != null) {
                            id = ResourceIds.resetPassword;
                            SuperTextView resetPassword = ViewBindings.findChildViewById(rootView, id);
                            if (resetPassword != null) {
                                return new AccountManagerBinding((LinearLayout) rootView, accountIntroduce,
                                        auth, info, resetMT4Password, resetPassword);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
