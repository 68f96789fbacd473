/*
 * Base dialog that builds its content and window look inside the constructor. The constructor
 * removes the title bar and clears the window background. It then gets a content view from the
 * subclass, by layout id or from getRootView when the id is 0, and lets initView bind it. Finally
 * it sizes the window to a fraction of the screen width and applies dim, gravity and animation.
 * Because these hooks run during construction, subclass fields are not yet initialized when they
 * are called.
 */
package com.garvorix.guoxin.app.android.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 封装基础的Dialog
 */
abstract public class BaseDialog2 extends Dialog {

    protected Context context;
    protected View view;

    public BaseDialog2(Context context) {
        this(context, null);
    }

    public BaseDialog2(Context context, Bundle bundle) {
        super(context);
        this.context = context;
        initDialog(bundle);
    }

    private View inflateView(int layout) {
        if (layout == 0) {
            // Layout id 0 falls back to getRootView; if that returns null, no content view is set.
            return getRootView() != null ? getRootView() : null;
        } else {
            return LayoutInflater.from(context).inflate(layout, null);
        }
    }

    private void initDialog(Bundle bundle) {
        if (getWindow() == null) return;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        view = getContentView(bundle);
        if (view != null) {
            initView(bundle, view);
            setContentView(view);
        }
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen with the default 0.8 gives 864 pixels. A scale of
        // 0 keeps the window's own width.
        if (getWidthScale() != 0) {
            getWindow().getAttributes().width = (int) (screenWidth * getWidthScale());
        }
        getWindow().getAttributes().dimAmount = getDimAmount();
        getWindow().getAttributes().gravity = getGravity();
        int animId = getAnimId();
        // Animation id 0 keeps the default window animation.
        if (animId != 0) {
            getWindow().setWindowAnimations(animId);
        }
    }

    abstract protected int getAnimId();

    protected float getDimAmount() {
        return 0.3f;
    }

    protected View getContentView(Bundle bundle) {
        return inflateView(getContentViewId(bundle));
    }

    abstract protected int getContentViewId(Bundle bundle);

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected View getRootView() {
        return null;
    }

    protected float getWidthScale() {
        return 0.8f;
    }

    abstract protected void initView(Bundle bundle, View view);
}
