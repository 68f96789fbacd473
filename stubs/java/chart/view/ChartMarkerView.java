// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// a view drawn by a chart on top of its data (price tags, value tags, dots). The chart refreshes
// it with an entry, measures it, and draws it at an anchor point moved by getXOffset/getYOffset.
package chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import chart.data.ChartEntry;

public abstract class ChartMarkerView extends RelativeLayout {

    public ChartMarkerView(Context context) {
        super(context);
    }

    /** Inflates layoutResource as this view's content. */
    public ChartMarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Shows entry e; highlightIndex is its x index. */
    public abstract void refreshContent(ChartEntry e, int highlightIndex);

    /** Horizontal move from the anchor, in pixels; valid once the view is measured and laid out. */
    public abstract int getXOffset();

    /** Vertical move from the anchor, in pixels. */
    public abstract int getYOffset();

    /** Measures and lays the view out at its wanted size. */
    public void layoutAtWantedSize() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Draws at the anchor plus the offsets, moved back inside maxWidth x maxHeight if it would
     * stick out.
     */
    public void draw(Canvas canvas, float anchorX, float anchorY, float maxWidth, float maxHeight) {
        layoutAtWantedSize();
        float x = anchorX + getXOffset();
        float y = anchorY + getYOffset();
        x = Math.max(0f, Math.min(x, maxWidth - getWidth()));
        y = Math.max(0f, Math.min(y, maxHeight - getHeight()));
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
