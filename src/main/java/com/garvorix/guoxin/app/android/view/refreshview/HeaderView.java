/*
 * Draws the pull-to-refresh header as one loading image backed by a frame animation, driven by
 * PtrFrameLayout callbacks. The refresh callbacks stop the animation and hide the image.
 * isComplete records whether the latest refresh has finished, so position changes after completion
 * do not restart the animation.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HeaderView extends LinearLayout implements PtrUIHandler {
    private ImageView ivHeadViewLoading;
    private AnimationDrawable animationDrawable;
    private boolean isComplete;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, LayoutRes.head_view, this);

        ivHeadViewLoading = findViewById(ResourceIds.ivHeadViewLoading);

        // The cast requires the layout's image to hold an AnimationDrawable; any other drawable
        // fails here with a ClassCastException.
        animationDrawable = (AnimationDrawable) ivHeadViewLoading.getDrawable();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator ptrIndicator) {
        float percent = ptrIndicator.getCurrentPercent();

        // Capped at 1, so every pull at or beyond the threshold takes the same branch below.
        percent = Math.min(1.0f, percent);

        // When b is true the image is hidden. When b is false, a full pull shows and runs the
        // animation, and a partial pull leaves the image unchanged.
        if (!b) {
            if (percent >= 1.0f) {
                // isComplete is true only between onUIRefreshComplete and the next prepare, begin
                // or reset, so a header closing after completion stops the animation and falls
                // through to hiding the image.
                if (!isComplete) {
                    animationDrawable.start();
                    ivHeadViewLoading.setVisibility(VISIBLE);
                    return;
                } else {
                    animationDrawable.stop();
                }
            } else {
                // not pulled far enough yet: leave the loading image as it is
                return;
            }
        }
        ivHeadViewLoading.setVisibility(GONE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        animationDrawable.stop();
        ivHeadViewLoading.setVisibility(GONE);
        isComplete = false;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        animationDrawable.stop();
        ivHeadViewLoading.setVisibility(GONE);
        isComplete = true;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        isComplete = false;
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        isComplete = false;
    }
}
