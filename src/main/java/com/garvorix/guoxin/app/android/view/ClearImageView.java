/*
 * Image view whose visibility addEditTextListener ties to a given EditText. The view is shown when
 * that field is enabled, gains focus and already contains text. It is made invisible when the
 * field loses focus or is disabled.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

public class ClearImageView extends AppCompatImageView {
    public ClearImageView clearImageView = this;

    public ClearImageView(Context context) {
        this(context,null);
        clearImageView = this;
    }

    public ClearImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        clearImageView = this;
    }

    public ClearImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addEditTextListener(EditText editText) {
        // Setting this replaces any focus listener already on editText. Typing alone does not
        // change visibility; only a focus change does.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && editText.isEnabled()) {
                // an empty field leaves the current visibility unchanged
                if (editText.getText().length() > 0) {
                    clearImageView.setVisibility(View.VISIBLE);
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the view's space, so the surrounding layout does
                // not shift.
                clearImageView.setVisibility(View.INVISIBLE);
            }
        });
    }
}
