// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a dot that keeps pulsing (fading out and back), placed on a chart's latest point.
package effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.chart.utils.Utils;

public class ShinePointView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private ValueAnimator animator;
    private float phase = 1f;

    public ShinePointView(Context context, int color) {
        super(context);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        size = (int) Utils.convertDpToPixel(10f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(1f, 0.2f);
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getWidth() / 2f;
        paint.setAlpha((int) (255 * phase * 0.5f));
        canvas.drawCircle(r, r, r * (1f - phase / 2f), paint);
        paint.setAlpha(255);
        canvas.drawCircle(r, r, r / 2.5f, paint);
    }
}
