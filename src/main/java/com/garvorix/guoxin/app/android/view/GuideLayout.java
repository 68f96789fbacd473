/*
 * Builds a full-screen guide overlay: a GuideViewBg fills it, and an image at the bottom center
 * removes it. addGuideView has GuideInfo measure a target view's screen bounds, cuts a hole for
 * those bounds in the background, and places a hint image beside it. GuideInfo computes nothing
 * until triggerMeasure runs, so its getters return null or 0 before that call.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ids.DimenRes;
import app.ids.DrawableRes;

public class GuideLayout extends FrameLayout {

	private GuideViewBg bgView;
	private Runnable onRemoved;
	
	public GuideLayout(Context context) {
		this(context, null);
	}
	
	public GuideLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public GuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		// The empty listener makes the overlay clickable, so taps are consumed here and do not
		// reach views beneath it.
		setOnClickListener(v -> {
			// do nothing
		});
	}
	
	private void initView(Context context) {
		bgView = new GuideViewBg(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Added first so it stays below every image added afterward.
		addView(bgView, params);
		ImageView knowView = new ImageView(context);
		knowView.setImageResource(DrawableRes.icon_guide_know);
		params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.bottomMargin = getResources().getDimensionPixelSize(DimenRes.base98dp);
		addView(knowView, params);
		knowView.setOnClickListener(v -> remove());
	}

	/**
	 * Detaches itself and then runs the callback; the callback still runs when there is no parent.
	 */
	private void remove() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (onRemoved != null) {
			onRemoved.run();
		}
	}

	/** Runs when the "know" image has removed the overlay. */
	public void setOnRemoved(Runnable onRemoved) {
		this.onRemoved = onRemoved;
	}
	
	public void addGuideView(GuideInfo info) {
		// Must come before the getters, which otherwise return a null rect and zero positions.
		GuideInfo.triggerMeasure(info);
		bgView.addRect(GuideInfo.getViewRect(info));
		ImageView guideView = new ImageView(getContext());
		guideView.setImageResource(GuideInfo.getResId(info));
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Float positions are truncated to int margins; they are screen coordinates used as
		// margins inside this layout.
		params.leftMargin = (int) GuideInfo.getGuideLeft(info);
		params.topMargin = (int) GuideInfo.getGuideTop(info);
		addView(guideView, params);
	}
	
	public static class GuideInfo {

		/**
		 * Marker value for offsetX that centers the hint horizontally over the target.
		 */
		public static final int CENTER_X = 0x888;

		private RectF viewRect;
		private final View view;
		private final int resId;
		private final int gravity;
		/**
		 * Screen width in pixels, used as the right-hand limit for the hint.
		 */
		private final float maxRight;
		private final int offsetX;
		private final int offsetY;

		private float guideLeft, guideTop;

		public GuideInfo(View view, int resId, int gravity, int offsetX, int offsetY) {
			this.view = view;
			this.resId = resId;
			this.gravity = gravity;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			maxRight = view.getResources().getDisplayMetrics().widthPixels;
		}
		
		private void measureLocation() {
			int[] position = new int[2];
			view.getLocationOnScreen(position);
			// Uses the measured size, so the target must already have been measured for the rect
			// to be non-empty.
			viewRect = new RectF(position[0], position[1],
					position[0] + view.getMeasuredWidth(), position[1] + view.getMeasuredHeight());
			// Decoded only for its width and height, then recycled at the end.
			Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
			if (offsetX == CENTER_X) {
				// Example: target spanning 100..300 with an 80 px image gives 200 - 40 = 160.
				guideLeft = (viewRect.left + viewRect.right) / 2 - (bitmap.getWidth() >> 1);
			} else {
				guideLeft = viewRect.left + offsetX;
			}
			// Keeps at least 10 px from the left edge. The right check runs afterward and wins
			// when the image is too wide for both limits.
			if (guideLeft <= 10) {
				guideLeft = 10;
			}
			float right = guideLeft + bitmap.getWidth();
			if (right > maxRight - 20) {
				guideLeft = maxRight - bitmap.getWidth() - 20;
			}
			// Only BOTTOM and TOP set guideTop; any other gravity leaves it at its earlier value,
			// 0 at first.
			switch (gravity) {
				case Gravity.BOTTOM:
					guideTop = viewRect.bottom + offsetY;
					break;
				case Gravity.TOP:
					// TOP puts the image's bottom edge offsetY above the target's top.
					guideTop = viewRect.top - offsetY - bitmap.getHeight();
					break;
			}
			bitmap.recycle();
		}
		
		static void triggerMeasure(GuideInfo info) {
			info.measureLocation();
		}
		
		static float getGuideLeft(GuideInfo info) {
			return info.guideLeft;
		}
		
		static float getGuideTop(GuideInfo info) {
			return info.guideTop;
		}
		
		static RectF getViewRect(GuideInfo info) {
			return info.viewRect;
		}
		
		static int getResId(GuideInfo info) {
			return info.resId;
		}
	}
}
