/*
 * Draws a pill-shaped track, green when on and light grey when off, with a white knob at the
 * matching end. A tap flips the state through setOn and then tells the listener. setOn on its own
 * only redraws and tells no one.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch that flips on a tap and reports the new state to its listener. setOn changes
 * the state without reporting it.
 */
public class ShSwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOn;
    private OnSwitchStateChangeListener onSwitchStateChangeListener;

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // The state changes before the listener runs, so isOn() inside the callback already
            // returns the new value.
            setOn(!isOn);
            if (onSwitchStateChangeListener != null) {
                onSwitchStateChangeListener.onSwitchStateChange(isOn);
            }
        });
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        this.isOn = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.onSwitchStateChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Half the height fully rounds the track ends and sets the knob size; the knob's radius is
        // 2 pixels smaller, leaving a rim of track around it.
        float radius = h / 2f;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(isOn ? 0xFF2EB872 : Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits one radius in from the right edge when on, and from the left edge
        // when off.
        canvas.drawCircle(isOn ? getWidth() - radius : radius, radius, radius - 2, paint);
    }
}
