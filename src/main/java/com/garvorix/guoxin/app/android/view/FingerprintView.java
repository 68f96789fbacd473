/*
 * Draws a circular fingerprint badge whose look depends on State. In ACTIVE, an RHandler message
 * loop moves currentTop down 6 px every 30 ms and redraws, so a colored band grows over a circle
 * mask and wraps back to the top. setState picks the color and starts or stops that loop.
 * onSizeChanged must run before an ACTIVE draw, because it creates the mask bitmap and the rects
 * that onDraw uses.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import app.ids.DimenRes;
import app.ids.DrawableRes;

import java.lang.ref.WeakReference;

public class FingerprintView extends View {

	/**
	 * Message code for the animation loop; setState removes pending messages with it before
	 * sending, so repeated ACTIVE calls do not start a second loop.
	 */
	public static final int CODE = 123;
	
	private int radius, height, width;
	private Xfermode xfermode;
	private RectF rect;
	private Bitmap bitmap, dstBitmap;
	private Rect bitmapRect;
	private Paint paint;
	/**
	 * Bottom edge of the sweep band in pixels, running from 0 up to height and then back to 0.
	 */
	private float currentTop = 0f;
	private int defaultColor = 0xffd4dce7;
	private int color = defaultColor;
	private State state = State.ACTIVE;
	private RHandler handler;

	public enum State {
		ACTIVE, SUCCESS, FAIL, STOP
	}
	
	/**
	 * Holds the view only weakly; once the view has been collected, handleMessage returns without
	 * re-sending, which ends the loop.
	 */
	private static class RHandler extends Handler {

		private WeakReference<FingerprintView> weakReference;

		private RHandler(FingerprintView view) {
			weakReference = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			if (weakReference == null) {
				return;
			}
			FingerprintView fingerprintView = weakReference.get();
			if (fingerprintView == null) {
				return;
			}
			// Example: height 264 wraps after 45 ticks, since 6*44 = 264 is not greater than
			// height but 270 is.
			fingerprintView.currentTop += 6;
			if (fingerprintView.currentTop > fingerprintView.height) {
				fingerprintView.currentTop = 0;
			}
			fingerprintView.invalidate();
			sendEmptyMessageDelayed(CODE, 30);
		}
	}
	
	public FingerprintView(Context context) {
		this(context, null);
	}
	
	public FingerprintView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public FingerprintView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint = new Paint();
		// Base icon drawn over the circle in ACTIVE, FAIL and STOP.
		bitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.icon_user_fingerprint);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
		rect = new RectF();
		bitmapRect = new Rect();
		handler = new RHandler(this);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (state == State.ACTIVE) {
			// An offscreen layer makes SRC_ATOP blend only against the mask drawn into it, not
			// against the window behind.
			int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
			paint.setColor(defaultColor);
			canvas.drawBitmap(dstBitmap, null, rect, paint);
			// SRC_ATOP paints the band only where the mask circle is opaque, which clips the
			// rectangle to the circle.
			paint.setXfermode(xfermode);
			paint.setColor(color);
			canvas.drawRect(0, 0, this.width, currentTop, paint);
			// Cleared so that later draws, including the icon, use normal blending.
			paint.setXfermode(null);
			canvas.restoreToCount(layer);
		} else if (state == State.SUCCESS) {
			// SUCCESS shows a separate full-size image and returns before the base icon is drawn.
			canvas.drawBitmap(
					BitmapFactory.decodeResource(getResources(), DrawableRes.icon_user_fingerprint_success), null, rect, paint);
			return;
		} else {
			// FAIL and STOP fill the circle in the state color.
			paint.setColor(color);
			canvas.drawCircle(radius, radius, radius, paint);
		}
		canvas.drawBitmap(bitmap, null, bitmapRect, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// A wrap_content width gets a fixed base88dp square for both sides; other modes pass
		// through unchanged.
		if (widthMode == MeasureSpec.AT_MOST) {
			int size = getResources().getDimensionPixelSize(DimenRes.base88dp);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		// The circle is centered at (radius, radius), which fits when the view is square, as
		// onMeasure makes it in the AT_MOST case.
		radius = width >> 1;
		rect.set(0, 0, width, height);
		// Icon inset is 17% of width on every side; e.g. width 264 gives offset 44 and icon bounds
		// 44..220.
		int offset = (int) (width * 0.17f);
		bitmapRect.set(offset, offset, w - offset, h - offset);
		// The mask is built only once; after a later size change the first bitmap is stretched
		// into the new rect.
		if (dstBitmap == null) {
			dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(dstBitmap);
			paint.setColor(defaultColor);
			canvas.drawCircle(radius, radius, radius, paint);		// 生成蒙板	
		}
	}
	
	public void setState(State state) {
		this.state = state;
		if (state == State.ACTIVE) {
			handler.removeMessages(CODE);
			handler.sendEmptyMessage(CODE);
			color = 0xff8d9cb0;
		} else {
			switch (state) {
				case STOP:
					color = defaultColor;
					break;
				case FAIL:
					color = 0xffe97e7b;
					break;
				default:
					break;
			}
			invalidate();
			handler.removeMessages(CODE);
		}
	}
}
