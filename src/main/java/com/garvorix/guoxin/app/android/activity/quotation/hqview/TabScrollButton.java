/*
 * Draws a horizontal, scrollable row of tab buttons, one per TabButtonItem, and tracks which one
 * is selected. The items come from a ';'-separated layout attribute or from the content setters.
 * The first onMeasure records the size and builds the row once; after that, only refresh()
 * rebuilds it. Each tab is a RelativeLayout holding a TextView, whose background is a selector. A
 * tap goes through onClick to changeSegment, which recolours the tabs and scrolls, and then to the
 * listener. The row has two modes. With more than maxbuttonCount items, each tab is sized to its
 * own text and the row scrolls. Otherwise the measured width is split equally.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ids.ColorRes;
import app.ids.DrawableRes;
import app.ids.StyleableResources;

import java.util.ArrayList;

public class TabScrollButton extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Kept so that child views can be created and resources and display metrics read after
     * construction.
     */
    private Context context;
    /**
     * Zero means the row is in scrolling mode, where tabs are sized to their text. Any other value
     * is the equal share of the width. setView overwrites it on each build. changeSegment only
     * scrolls while it is zero.
     */
    private float buttonWidth;
    private ArrayList<TabButtonItem> contentStr;
    /**
     * Set after the first onMeasure, so that later measure passes do not rebuild the row.
     */
    private boolean first;

    private int height;
    /**
     * When false, onClick ignores taps. That includes clicks triggered through perFormClick.
     */
    private boolean isClick = true;

    /**
     * One container per item, in item order. Its index matches the tag read in onClick. It is null
     * until the first setView, and cleared and refilled on each rebuild.
     */
    private ArrayList<RelativeLayout> relativelayoutList;
    private int normalFillColor;
    private int pressFillColor;
    private boolean shouldCenter;
    private int strokeColor;
    private int strokeWidth;
    private int textNormalColor;
    private int textPressColor;
    private float textSize;
    /**
     * The width from the last onMeasure. It is used for the equal split and for the scroll and
     * centre arithmetic, and stays 0 until the view is first measured.
     */
    private int width;

    /**
     * The threshold between the two modes. With the default of 5, six items use scrolling mode and
     * five items are split equally.
     */
    public int maxbuttonCount = 5;

    /**
     * Receives the index of the tapped tab and the container that was tapped.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, RelativeLayout checkedRelativeLayout);
    }

    /**
     * With no attributes, the colours, textSize and strokeWidth stay 0 and contentStr stays null.
     * Content must be supplied through setContentStr or setContentArray before the row is built.
     */
    public TabScrollButton(Context context) {
        super(context);
        this.context = context;
    }

    public TabScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.TabScrollButton);
        textPressColor = typedArray.getColor(StyleableResources.TabScrollButton_textPressColor, Color.WHITE);
        textNormalColor = typedArray.getColor(StyleableResources.TabScrollButton_textNormalColor, Color.GRAY);
        strokeColor = typedArray.getColor(StyleableResources.TabScrollButton_allstrokeColor, Color.BLUE);
        normalFillColor = typedArray.getColor(StyleableResources.TabScrollButton_normalFillColor, Color.TRANSPARENT);
        pressFillColor = typedArray.getColor(StyleableResources.TabScrollButton_pressFillColor, Color.BLUE);
        // Read as a plain float. setView later applies it in dip units.
        textSize = typedArray.getFloat(StyleableResources.TabScrollButton_sb_textSize, 16);
        // One dp in pixels. For example, at densityDpi 480 this is 1 × 480 / 160 = 3 px.
        strokeWidth = (int) convertDpToPixel(1);
        setHorizontalScrollBarEnabled(false);
        String contentStr = typedArray.getString(StyleableResources.TabScrollButton_buttonContent);
        this.contentStr = new ArrayList<>();
        // A null or empty attribute leaves the list empty, so setView builds nothing. Otherwise
        // "A;B;C" becomes three items titled A, B and C.
        if (!(contentStr == null || "".equals(contentStr))) {
            String[] array = contentStr.split(";");
            for (int i = 0; i < array.length; i++) {
                TabButtonItem buttonitem = new TabButtonItem();
                buttonitem.title = array[i];
                this.contentStr.add(buttonitem);
            }
        }
        typedArray.recycle();
    }

    private void scrollAnim(int x) {
        scrollAnim(x, true);
    }

    /**
     * The animated path drives the "scrollX" property for 300 ms through ObjectAnimator. The other
     * path jumps at once.
     */
    private void scrollAnim(int x, boolean animation) {
        if (animation) {
            ObjectAnimator mObjectAnimator = ObjectAnimator.ofInt(this, "scrollX", x);
            mObjectAnimator.setDuration(300);
            mObjectAnimator.start();
        } else {
            this.scrollTo(x, 0);
        }

    }

    /**
     * A no-op default, so onClick can call the listener without checking for one.
     */
    public OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        public void onCheckedChanged(int checkedid, RelativeLayout checkedRelativeLayout) {
        }
    };
    private int position = 0;

    /**
     * Before the row exists, changeSegment returns early. The stored position is then what setView
     * marks as selected when it builds the row.
     */
    public void setPosition(int position) {
        this.position = position;
        changeSegment(position, true);
    }

    public void setPosition(int position, boolean animation) {
        this.position = position;
        changeSegment(position, animation);
    }

    /**
     * Stores the caller's list as it is. Nothing is redrawn until refresh() or the first measure.
     */
    public void setContentArray(ArrayList<TabButtonItem> buttonItemList) {
        this.contentStr = buttonItemList;
    }

    public void refresh() {
        setView();
    }

    /**
     * Called from the delayed retry in toCenter, so the retry centres the same position again.
     */
    static void centerOn(TabScrollButton tabScrollButton, int position) {
        tabScrollButton.toCenter(position);
    }

    /**
     * Returns the pixel width of the title's painted bounds. It uses the TextView's paint, so the
     * text size must be set on the view before this is called.
     */
    private int calcuLength(String title, TextView textView) {
        Rect bounds = new Rect();
        TextPaint paint = textView.getPaint();
        paint.getTextBounds(title, 0, title.length(), bounds);
        return bounds.width();
    }

    /**
     * 改变绘制的内容
     */
    private void changeSegment(int position, boolean anim) {
        // Nothing has been built yet, so only the caller's stored position matters.
        if (relativelayoutList == null || relativelayoutList.size() == 0) { return; }
        for (int i = 0; i < contentStr.size(); i++) {
            View view = relativelayoutList.get(i).getChildAt(0);
            if (position == i) {
                view.setSelected(true);
                ((TextView) relativelayoutList.get(i).getChildAt(0)).setTextColor(textPressColor);
                // The loop sets both the selected flag and the text colour on every tab, so
                // exactly one tab shows as pressed.
                this.position = i;
            } else {
                view.setSelected(false);
                ((TextView) relativelayoutList.get(i).getChildAt(0)).setTextColor(textNormalColor);
            }
        }
        // Only scrolling mode moves the row. In equal-split mode all tabs fit, so no scroll is
        // needed.
        if (buttonWidth == 0) {
            if (shouldCenter) {
                srcollToCenter(position);
            } else {
                // This holds the tab's right edge in content coordinates. Subtracting scrollX
                // gives where that edge sits on screen. For example, with a right edge of 700,
                // scrollX 0 and width 600, the tab is cut off, so the row scrolls to 100 and the
                // edge lines up with the view's right side.
                int left = relativelayoutList.get(position).getRight();
                if (left - getScrollX() > width) {
                    // 如果按钮右侧出现在视野外，则让其出现在视野内
                    scrollAnim(left - width, anim);
                }
                // This holds the tab's left edge. The computed target reduces to that edge. For
                // example, with scrollX 300 and a left edge of 200, the row scrolls to 200 and the
                // tab's left side meets the view's left side.
                int right = relativelayoutList.get(position).getLeft();
                if ((getScrollX() - right) > 0) {
                    // 如果按钮左侧出现在视野外，则让其出现在视野内
                    int ret = getScrollX() - (getScrollX() - right);
                    scrollAnim(ret, anim);
                }
            }
        }
    }

    /**
     * Multiplies by densityDpi / 160. At densityDpi 320, 40 dp becomes 80 px.
     */
    private float convertDpToPixel(float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Status 0 is the unselected look and 1 the selected look; any other status gets a stroke with
     * no fill and no insets. In status 0, the negative insets push the whole outline 2 × stroke
     * outside the view, so only the fill shows. In status 1, the bottom inset is positive, so the
     * bottom edge of the outline sits inside the view and its stroke shows as a line under the
     * text.
     */
    private Drawable getDrawable(int status) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { gradientDrawable });
        switch (status) {
            case 0:
                gradientDrawable.setColor(normalFillColor);
                layerDrawable.setLayerInset(0, -strokeWidth * 2, -strokeWidth * 2, -strokeWidth * 2, -strokeWidth * 2);
                break;
            case 1:
                gradientDrawable.setColor(pressFillColor);
                layerDrawable.setLayerInset(0, -strokeWidth * 2, -strokeWidth * 2, -strokeWidth * 2, strokeWidth * 2);
                break;

            default:
                break;
        }
        return layerDrawable;
    }

    private Drawable getSelector() {
        StateListDrawable sd = new StateListDrawable();
        // The selected entry must come first. StateListDrawable picks the first matching entry,
        // and the empty state set matches every state.
        sd.addState(new int[] { android.R.attr.state_selected }, getDrawable(1));
        sd.addState(new int[] {}, getDrawable(0));
        return sd;
    }

    private void setView() {
        if (contentStr == null || contentStr.size() == 0) { return; }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // A width of WRAP_CONTENT lets the row grow wider than this view, which is what makes
        // scrolling possible.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        // Old tabs are removed and the list is reset before rebuilding, so indices and tags start
        // from 0 again.
        this.removeAllViews();
        if (relativelayoutList == null) {
            this.relativelayoutList = new ArrayList<>();
        } else {
            this.relativelayoutList.clear();
        }
        int listSize = contentStr.size();
        for (int i = 0; i < listSize; i++) {
            RelativeLayout linearLayout = new RelativeLayout(context);
            TextView textView = new TextView(context);
            // A fresh selector per tab, so each tab keeps its own selected state.
            textView.setBackgroundDrawable(getSelector());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            textView.setText(contentStr.get(i).title);

            if (i == position) {
                textView.setSelected(true);
                textView.setTextColor(textPressColor);
            } else {
                textView.setSelected(false);
                textView.setTextColor(textNormalColor);
            }
            if (contentStr.size() > maxbuttonCount) {
                buttonWidth = 0;
                int length = calcuLength(textView.getText().toString(), textView);
                // The container is the text width plus 40 dp. For example, text 100 px wide at
                // densityDpi 320 gives a container of 180 px, with the 5 dp-wider text box centred
                // inside it.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (length + convertDpToPixel(40)), LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams((int) (length + convertDpToPixel(5)), LayoutParams.MATCH_PARENT);
                relParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView.setLayoutParams(relParam);
                linearLayout.addView(textView);
                // An itemType of 1 adds a 9 dp badge in the container's top-right corner, inset 3
                // dp from the top and the right.
                if (contentStr.get(i).itemType == 1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) convertDpToPixel(9), (int) convertDpToPixel(9));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.setMargins(0, (int) convertDpToPixel(3), (int) convertDpToPixel(3), 0);
                    TextView tipView = new TextView(context);
                    tipView.setLayoutParams(layoutParams);
                    tipView.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.ic_add));
                    tipView.setTextColor(context.getResources().getColor(ColorRes.white));
                    tipView.setGravity(Gravity.CENTER);
                    linearLayout.addView(tipView);
                }
            } else {
                // For example, a width of 1000 with 4 items gives 250 px per tab.
                buttonWidth = (float) width / contentStr.size();
                // The text box width comes from the fixed sample string plus 16 dp, not from the
                // tab's own title. Every tab therefore gets the same selected box.
                int length = calcuLength("MACD", textView);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (buttonWidth), LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams((int) (length + convertDpToPixel(16)), LayoutParams.MATCH_PARENT);
                relParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView.setLayoutParams(relParam);
                linearLayout.addView(textView);
                if (contentStr.get(i).itemType == 1) {
                    // The badge's right margin places it at the top-right corner of the centred
                    // text box. For example, with buttonWidth 250, length 60 and densityDpi 320,
                    // the margin is (190 / 2) − 18 = 77 px.
                    int tipviewLeftDistans = (int) ((buttonWidth - length) / 2f - convertDpToPixel(9));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) convertDpToPixel(9), (int) convertDpToPixel(9));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.setMargins(0, (int) convertDpToPixel(3), (int) tipviewLeftDistans, 0);
                    TextView tipView = new TextView(context);
                    tipView.setLayoutParams(layoutParams);
                    tipView.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.ic_add));
                    tipView.setTextColor(context.getResources().getColor(ColorRes.white));
                    tipView.setGravity(Gravity.CENTER);
                    linearLayout.addView(tipView);
                }
            }
            // The index stored here is read back in onClick.
            linearLayout.setTag(i);
            layout.addView(linearLayout);
            linearLayout.setOnClickListener(this);
            relativelayoutList.add(linearLayout);

        }

        this.addView(layout);
        // toCenter retries until the new children have been laid out.
        if (shouldCenter) {
            toCenter(position);
        }
    }

    /**
     * 滑动到居中位置
     */
    private void srcollToCenter(int position) {
        int itemLeft = relativelayoutList.get(position).getRight();
        int itemWidth = relativelayoutList.get(position).getWidth();
        scrollAnim(itemLeft - (width + itemWidth) / 2);
    }

    /**
     * Does nothing before the view has been measured. A zero tab width means layout has not run
     * yet, so the same centring is posted again after 50 ms on the calling thread's looper. It
     * repeats until the tab has a size, then jumps there without animation.
     */
    private void toCenter(final int position) {
        if (width == 0) { return; }
        int itemLeft = relativelayoutList.get(position).getRight();
        int itemWidth = relativelayoutList.get(position).getWidth();
        if (itemWidth == 0) {
            // 尚未完成布局，稍后重试
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    centerOn(TabScrollButton.this, position);
                }
            }, 50);
        } else {
            scrollAnim(itemLeft - (width + itemWidth) / 2, false);
        }
    }

    public float getButtonWidth() {
        return buttonWidth;
    }

    public int getNormalFillColor() {
        return normalFillColor;
    }

    public int getPosition() {
        return position;
    }

    public int getPressFillColor() {
        return pressFillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Valid only after the row has been built and for an index within the list.
     */
    public RelativeLayout getTabScrollButton(int position) {
        return relativelayoutList.get(position);
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public int getTextPressColor() {
        return textPressColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * 是否居中
     */
    public boolean isShouldCenter() {
        return shouldCenter;
    }

    /**
     * The listener fires even when the tapped tab is already selected.
     */
    @Override
    public void onClick(View v) {
        if (isClick) {
            int position = ((Integer) v.getTag()).intValue();
            changeSegment(position, true);
            onCheckedChangeListener.onCheckedChanged(position, (RelativeLayout) v);
        }
    }

    /**
     * The size is refreshed on every pass, but the row is built only on the first pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (!first) {
            setView();
            first = true;
        }
    }

    /**
     * An index past the end is ignored. The click goes through onClick, so isClick and the
     * listener both apply.
     */
    public void perFormClick(int index) {
        if (index < relativelayoutList.size()) relativelayoutList.get(index).performClick();
    }

    /**
     * 设置按钮宽度
     */
    public void setButtonWidth(float buttonWidth) {
        this.buttonWidth = buttonWidth;
    }

    /**
     * Clears whatever list is current, including one passed in through setContentArray, and
     * refills it with titled items. The row is only redrawn on refresh().
     */
    public void setContentStr(String[] array) {
        if (contentStr == null) {
            contentStr = new ArrayList<>();
        }
        contentStr.clear();
        for (int i = 0; i < array.length; i++) {
            TabButtonItem buttonitem = new TabButtonItem();
            buttonitem.title = array[i];
            contentStr.add(buttonitem);
        }
    }

    public void setIsClick(boolean isCl) {
        this.isClick = isCl;
    }

    /**
     * This and the other colour and stroke setters affect only drawables created by the next
     * setView. The text colours are also read on each selection change.
     */
    public void setNormalFillColor(int normalFillColor) {
        this.normalFillColor = normalFillColor;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setPressFillColor(int pressFillColor) {
        this.pressFillColor = pressFillColor;
    }

    public void setShouldCenter(boolean shouldCenter) {
        this.shouldCenter = shouldCenter;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Replaces the 1 dp default; the value is in pixels.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
    }

    /**
     * Used in dip units on the next build.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

}
