/*
 * Full-width dialog anchored to the bottom of the screen, with a width scale of 1 and no custom
 * window animation. Subclasses supply the layout and the view binding.
 */
package com.garvorix.guoxin.app.android.dialog.base;

import android.content.Context;
import android.view.Gravity;

/**
 * 底部弹出的dialog，在屏幕最底边全宽度显示
 */

abstract public class BottomDialog extends BaseDialog2 {

    public BottomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getAnimId() {
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getWidthScale() {
        return 1;
    }
    
}
