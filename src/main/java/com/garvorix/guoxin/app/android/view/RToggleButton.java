package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch whose shown state is set by its owner. A tap does not flip it: it reports the
 * state asked for (the opposite of the shown one) to the listener, which calls setIsOpen once the
 * change has been made.
 */
public class RToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpen;
    private OnToggleChangeListener onToggleChangeListener;

    public interface OnToggleChangeListener {
        void onToggleChange(boolean isOpen);
    }

    public RToggleButton(Context context) {
        this(context, null);
    }

    public RToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (onToggleChangeListener != null) {
                onToggleChangeListener.onToggleChange(!isOpen);
            }
        });
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public void setOnToggleChangeListener(OnToggleChangeListener listener) {
        this.onToggleChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(isOpen ? 0xFF2EB872 : Color.LTGRAY);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(isEnabled() ? Color.WHITE : Color.GRAY);
        float cx = isOpen ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
