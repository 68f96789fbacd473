/*
 * Paints a translucent dim over the whole view, cuts a rounded hole for each added rect, and
 * outlines each hole in white. Nothing is drawn until addRect has been called at least once, which
 * also triggers a redraw.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideViewBg extends View {

	private List<RectF> rects;
	private Paint dstPaint, srcPaint, borderPaint;
	private Xfermode xfermode;

	public GuideViewBg(Context context) {
		this(context, null);
	}
	
	public GuideViewBg(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GuideViewBg(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		dstPaint = new Paint();
		dstPaint.setColor(0xae070b17);
		srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint = new Paint();
		borderPaint.setColor(0xffffffff);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3f);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
	}

	public void addRect(RectF rect) {
		if (rects == null) {
			rects = new ArrayList<>();
		}
		rects.add(rect);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (rects == null) {
			return;
		}
		// The layer limits DST_OUT to erasing the dim itself, not the content under this view.
		int layer = canvas.saveLayer(0, 0, getRight(), getBottom(), null, Canvas.ALL_SAVE_FLAG);
		canvas.drawRect(0, 0, getRight(), getBottom(), dstPaint);
		srcPaint.setXfermode(xfermode);
		for (RectF rect : rects) {
			// DST_OUT removes the dim wherever a rounded rect of corner radius 10 is drawn.
			canvas.drawRoundRect(rect, 10, 10, srcPaint);
		}
		srcPaint.setXfermode(null);
		canvas.restoreToCount(layer);
		// Borders are drawn after the layer is restored, so they go on top and are not erased.
		for (RectF rect : rects) {
			canvas.drawRoundRect(rect, 10, 10, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
