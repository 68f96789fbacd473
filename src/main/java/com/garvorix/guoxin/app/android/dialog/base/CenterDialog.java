/*
 * Centred dialog with no custom animation. It keeps the inherited 0.8 width scale and 0.3 dim, and
 * adds a constructor that passes a Bundle through.
 */
package com.garvorix.guoxin.app.android.dialog.base;

import android.content.Context;
import android.os.Bundle;

/**
 * 居中显示的dialog，带有0.8宽度显示
 */

abstract public class CenterDialog extends BaseDialog2 {

    public CenterDialog(Context context) {
        super(context);
    }

    public CenterDialog(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected int getAnimId() {
        return 0;
    }

}
