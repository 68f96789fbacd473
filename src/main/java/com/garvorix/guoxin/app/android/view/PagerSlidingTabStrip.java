/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and keeps the strip in
 * step with a ViewPager. setViewPager registers a page listener and builds the tabs. Page scrolls
 * update currentPosition and currentPositionOffset, scroll the strip to keep the moving tab
 * centred and trigger onDraw, which slides the indicator between the current and next tab. Page
 * selection and notifyDataSetChanged recolour the tabs from selectedPosition. notifyDataSetChanged
 * reads the pager, so setViewPager must come first.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tab titles for a ViewPager, one per page (the adapter's page titles), with
 * an indicator line under the selected tab that follows the paging. Tapping a tab opens its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    /**
     * Fraction of the way from currentPosition to the next page, as reported by onPageScrolled; 0
     * means the indicator sits under currentPosition alone.
     */
    private float currentPositionOffset;
    /**
     * Tab drawn in the selected colour; it follows page selection, not the scroll, so it changes
     * only once a page is picked.
     */
    private int selectedPosition;
    private int indicatorHeight;
    private final int tabPadding;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = 0xFFE53935;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width, so the weighted tabs share a short
        // row evenly.
        setFillViewport(true);
        // Makes sure onDraw runs for this view, since onDraw is where the indicator is drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // Indicator height of 2dp and tab side padding of 12dp, converted to pixels for the screen
        // density; setIndicatorHeight later takes raw pixels.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // The indicator uses the selected text colour, copied into the paint once here.
        indicatorPaint.setColor(selectedTextColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // Runs on every frame of a page drag, so the strip scroll and the indicator follow
                // the finger and not just the final page.
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds from scratch: all old tabs and their click listeners are dropped.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // No adapter gives zero tabs; the strip stays empty and onDraw finds no tab to underline.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            // Each listener captures its own position; a tap opens that page, which fires
            // onPageSelected to recolour the tabs.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share of the row, whatever the length
            // of its title.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Realigns the indicator and the highlight with the pager's current page after the
        // rebuild; the scroll offset is left as it was.
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    public void setTabText(int position, String text) {
        View tab = tabsContainer.getChildAt(position);
        // An out-of-range position gives no child, so the call does nothing.
        if (tab instanceof TextView) {
            ((TextView) tab).setText(text);
        }
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The cast holds because notifyDataSetChanged adds only TextViews.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            tab.setSelected(i == selectedPosition);
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) return;
        // Centres the tab, shifted by the drag fraction of its own width. With left 200, width
        // 100, offset 0.5 and a strip 400 wide, x = 200 + 50 - 150 = 100.
        int x = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // Tabs near the start give negative targets, which are clamped to 0.
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // Nothing is drawn before any tab exists, or when the indicator height is 0 or less.
        if (tab == null || indicatorHeight <= 0) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Between pages, the line blends from the current tab's edges to the next tab's. An offset
        // of 0.25 from a tab at 0..100 to one at 100..250 gives 25..137.5.
        if (next != null && currentPositionOffset > 0f) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        int height = getHeight();
        // Drawn along the strip's bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
