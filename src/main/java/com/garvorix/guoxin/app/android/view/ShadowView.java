/*
 * Draws a box of stacked horizontal colour bands, inset by a fixed margin over a blurred
 * translucent shadow, with a themed outline while selected. The constructor reads a
 * comma-separated colour list from layout attributes. onSizeChanged stores the size and the inset
 * rectangle. onDraw then paints the shadow, the bands and the border, in that order.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ids.ColorRes;
import app.ids.StyleableResources;

public class ShadowView extends View {
    private Paint paint;
    private Paint shadowPaint;
    private Paint borderPaint;
    private RectF rectF;
    private int shadowSize = 20;
    /**
     * Used as a single white band when the layout gives no colours attribute.
     */
    private int[] colors = new int[]{Color.WHITE};
    private int width, height;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // BlurMaskFilter is not rendered by hardware-accelerated canvases on many API levels, so
        // this view draws in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.ShadowView, defStyleAttr, 0);
        String colors = a.getString(StyleableResources.ShadowView_colors);
        a.recycle();

        if (colors != null) {
            // Entries are not trimmed, and any entry Color.parseColor rejects throws
            // IllegalArgumentException out of the constructor.
            String[] splitColors = colors.split(",");
            this.colors = new int[splitColors.length];

            for (int i = 0; i < splitColors.length; i++)
                this.colors[i] = Color.parseColor(splitColors[i]);
        }

        paint = new Paint();

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(0x4F000000);
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.SOLID));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(getResources().getColor(ColorRes.theme));

        rectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(rectF, shadowPaint);

        // One horizontal band per color, stacked inside the shadow inset.
        int height = (this.height - shadowSize * 2) / colors.length;

        // Band height uses integer division: with height 200, shadowSize 20 and three colours,
        // 160/3 = 53, giving bands 20–73, 73–126 and 126–179.
        for (int i = 0, y = shadowSize, y2 = y + height; i < colors.length; i++, y = y2, y2 = y2 + height) {
            paint.setColor(colors[i]);
            canvas.drawRect(shadowSize, y, width - shadowSize, y2, paint);
        }

        if (isSelected)
            canvas.drawRoundRect(rectF, 4f, 4f, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The rectangle is inset by shadowSize on every side so the blur stays inside the view
        // bounds.
        rectF.set(shadowSize, shadowSize, w - shadowSize, h - shadowSize);
    }

    private boolean isSelected;

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.isSelected = selected;
        invalidate();
    }
}
