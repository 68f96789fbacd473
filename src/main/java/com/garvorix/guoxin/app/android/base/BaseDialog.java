/*
 * Dialog shell that inflates a shared layout holding a title, a content area, a cancel row and a
 * single confirm button, then lets callers configure it by chaining. The setters return the same
 * dialog, so calls such as setDialogTitle(...).hideCancel() can be strung together before show().
 * The built-in click handling only closes the dialog and reports nothing back to the caller.
 */
package com.garvorix.guoxin.app.android.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StyleRes;

public class BaseDialog extends Dialog implements View.OnClickListener {

    private final TextView tvDialogConfirm;
    private final TextView tvDialogTitle;
    private final LinearLayout llDialogContent;
    private final LinearLayout llDialogCancel;

    /**
     * All three buttons share this dialog as their click listener, so their handling lives in
     * onClick.
     */
    public BaseDialog(Context context) {
        super(context, StyleRes.PmeDialog);
        setContentView(LayoutRes.base_dialog);
        llDialogContent = findViewById(ResourceIds.llDialogContent);
        TextView tvDialogOk = findViewById(ResourceIds.tvDialogOk);
        TextView tvDialogCancel = findViewById(ResourceIds.tvDialogCancel);
        tvDialogTitle = findViewById(ResourceIds.tvDialogTitle);
        tvDialogConfirm = findViewById(ResourceIds.tvDialogConfirm);
        llDialogCancel = findViewById(ResourceIds.llDialogCancel);
        tvDialogOk.setOnClickListener(this);
        tvDialogCancel.setOnClickListener(this);
        tvDialogConfirm.setOnClickListener(this);
    }

    /**
     * Hides both the cancel row and the confirm button, which leaves the dialog with no button for
     * the user to tap.
     */
    public BaseDialog hideBottom() {
        llDialogCancel.setVisibility(View.GONE);
        tvDialogConfirm.setVisibility(View.GONE);
        return this;
    }

    /**
     * Swaps the cancel row for the single confirm button.
     */
    public BaseDialog hideCancel() {
        llDialogCancel.setVisibility(View.GONE);
        tvDialogConfirm.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Any of the three buttons closes the dialog; clicks with any other id are ignored.
        if (viewId == ResourceIds.tvDialogOk || viewId == ResourceIds.tvDialogConfirm || viewId == ResourceIds.tvDialogCancel)
            this.dismiss();
    }


    public BaseDialog setDialogTitle(CharSequence title) {
        // A null title hides the title view rather than showing empty text. A later non-null title
        // sets the text but does not make the hidden view visible again.
        if (title == null) {
            tvDialogTitle.setVisibility(View.GONE);
        } else {
            tvDialogTitle.setText(title);
        }
        return this;
    }

    public void setLlDialogContent(View view) {
        // Clears earlier content first, so the area holds only the view passed last.
        this.llDialogContent.removeAllViews();
        this.llDialogContent.addView(view);
    }

}
