/*
 * Builds a horizontal bar of equal-width tabs from styled attributes: titles come from a string
 * array, and icons come from two parallel resource arrays merged into selected and unselected
 * StateListDrawables. Each tab is a vertical LinearLayout holding an optional icon and title, and
 * it is tagged with its index. A click flows through onClick, select, the optional intercept
 * listener and realSelect. realSelect flips the tabs' selected state, which drives both the icon
 * drawable and the text ColorStateList, and moves the fragment pager when one is attached. Any
 * per-tab change rebuilds every tab through setTabs, which reapplies the current selection, and
 * the current index survives through a saved Bundle.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ids.StyleableResources;
import app.util.FragmentPager;

import com.blankj.utilcode.util.LogUtils;

import java.util.List;

/**
 * 有两个地方不满足
 * <p>1. 更换某个Tab的icon与文字时,需要setTabs()
 * <p>2. setRes一定要有一组Icon资源, 不能根据刚开始设置的Title而不设置Icon
 */
public class RCommonTabLayout extends LinearLayout implements View.OnClickListener {
    /**
     * May stay null, and then tabs show icons only; indexes run parallel to tabs.
     */
    private String[] titles;
    private Drawable[] icons;
    private View[] tabs;//当前tab集合
    /**
     * -1 means no tab is selected, and realSelect then has nothing to deselect.
     */
    private int currentIndex = -1;//当前索引
    private final int textSize;
    private final int textColor;
    private final int selectedTextColor;
    private final int textMarginTop;
    private final int iconSize;
    /**
     * The default of -1 matches no index, so no tab gets the center sizing.
     */
    private final int centerIndex;//中间组件索引
    private int centerIconSize;
    /**
     * The default is WRAP_CONTENT (-2), which is not 0, so a matching center tab still takes the
     * center branch in addTab with a wrap-content height.
     */
    private int centerViewHeight;
    @Nullable
    private RCommonTabLayout.OnInterceptListener onInterceptListener;
    /**
     * Stays null until setupWithContainer, and realSelect only switches fragments when it is set.
     */
    private FragmentPager fragmentChangeManager;

    public RCommonTabLayout(Context context) {
        this(context, null);
    }

    public RCommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCommonTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta =
                context.obtainStyledAttributes(attrs, StyleableResources.RCommonTabLayout, defStyle, 0);
        // These fallbacks are pixel values and colors used when the XML omits the attribute.
        textSize = ta.getDimensionPixelSize(StyleableResources.RCommonTabLayout_ct_textSize, 32);
        textColor = ta.getColor(StyleableResources.RCommonTabLayout_ct_textColor, Color.WHITE);
        selectedTextColor = ta.getColor(StyleableResources.RCommonTabLayout_ct_selectTextColor, 0xFFFF9600);
        textMarginTop = ta.getDimensionPixelSize(StyleableResources.RCommonTabLayout_ct_textMarginTop, 0);
        // WRAP_CONTENT lets each icon keep its intrinsic drawable size.
        iconSize = ta.getDimensionPixelSize(StyleableResources.RCommonTabLayout_ct_iconSize, LayoutParams.WRAP_CONTENT);
        centerIndex = ta.getInt(StyleableResources.RCommonTabLayout_ct_centerIndex, -1);
        centerIconSize = ta.getDimensionPixelSize(StyleableResources.RCommonTabLayout_ct_centerIconSize, LayoutParams.WRAP_CONTENT);
        centerViewHeight = ta.getDimensionPixelSize(StyleableResources.RCommonTabLayout_ct_centerViewHeight, LayoutParams.WRAP_CONTENT);
        int textArrayId = ta.getResourceId(StyleableResources.RCommonTabLayout_ct_textArray, 0);
        int defaultIconsId = ta.getResourceId(StyleableResources.RCommonTabLayout_ct_defaultIcons, 0);
        int selectIconsId = ta.getResourceId(StyleableResources.RCommonTabLayout_ct_selectIcons, 0);

        if (textArrayId != 0) {
            titles = getResources().getStringArray(textArrayId);
        }

        // Tabs are only built here when both icon arrays are given; titles alone are stored but
        // create no views.
        if (defaultIconsId != 0 && selectIconsId != 0) {
            int[] icNormalIds = getResourceIds(context, defaultIconsId);
            int[] icSelectIds = getResourceIds(context, selectIconsId);
            setRes(titles, icNormalIds, icSelectIds);
        }
        ta.recycle();

        setOrientation(HORIZONTAL);
        // Turning off clipping lets a tab's content, such as a larger center icon, draw outside
        // its own bounds.
        setClipChildren(false);
    }

    /**
     * Reads an array resource item by item; entries that are not resource references become 0.
     */
    private int[] getResourceIds(Context context, int resId) {
        TypedArray ta = context.getResources().obtainTypedArray(resId);
        int len = ta.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        return resIds;
    }

    /**
     * The tab count comes from the icons when both id arrays have equal length, and non-null
     * titles then override it. For example, 4 titles with 4 icon pairs gives 4 tabs, and 3 titles
     * with 4 icon pairs gives 3. With mismatched id arrays, icons keeps its earlier value.
     */
    private void setRes(@Nullable String[] titles, int[] iconNormalIds, int[] iconSelectIds) {
        this.titles = titles;
        int tabCount = 0;
        if (iconNormalIds != null && iconSelectIds != null && iconNormalIds.length == iconSelectIds.length) {
            tabCount = iconNormalIds.length;

            this.icons = new Drawable[tabCount];
            for (int i = 0; i < tabCount; ++i) {
                // The selected state is added first because a StateListDrawable uses the first
                // matching entry, and EMPTY_STATE_SET matches any state.
                StateListDrawable sld = new StateListDrawable();
                sld.addState(SELECTED_STATE_SET, ResourcesCompat.getDrawable(this.getResources(), iconSelectIds[i], null));
                sld.addState(EMPTY_STATE_SET, ResourcesCompat.getDrawable(this.getResources(), iconNormalIds[i], null));
                icons[i] = sld;
            }
        }

        if (titles != null) {
            tabCount = titles.length;
        } else if (icons != null) {
            tabCount = icons.length;
        }
        setTabs(tabCount);
    }

    /**
     * Discards every child and recreates all tabs. currentIndex is kept, and it is re-marked when
     * it is still within the new count.
     */
    private void setTabs(int tabCount) {
        removeAllViews();
        tabs = new View[tabCount];
        for (int i = 0; i < tabCount; i++) {
            addTab(i);
        }
        if (currentIndex >= 0 && currentIndex < tabCount) {
            tabs[currentIndex].setSelected(true);
        }
    }


    private void addTab(int index) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setClipChildren(false);
        tab.setGravity(Gravity.CENTER);
        LayoutParams rawLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        LayoutParams layoutParams;
        // The center tab gets a fixed height aligned to the bottom, while the other tabs fill the
        // bar's height.
        if (centerIndex == index && centerViewHeight != 0) {
            layoutParams = new LayoutParams(0, centerViewHeight);
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams = rawLayoutParams;
        }
        // Width 0 with weight 1 splits the bar's width evenly among all tabs.
        layoutParams.weight = 1;
        tab.setOrientation(LinearLayout.VERTICAL);
        if (icons != null) {
            // icon
            ImageView image = new ImageView(getContext());

            image.setLayoutParams(centerIndex == index && centerViewHeight != 0 ?
                    new LayoutParams(centerIconSize, centerIconSize) : new LayoutParams(iconSize, iconSize));
            image.setImageDrawable(icons[index]);
            tab.addView(image);
        }

        if (titles != null) {
            TextView text = new TextView(getContext());

            // The selected color is listed first so it wins over the catch-all empty state.
            ColorStateList csl = new ColorStateList(
                    new int[][]{SELECTED_STATE_SET, EMPTY_STATE_SET},
                    new int[]{selectedTextColor, textColor});
            text.setTextColor(csl);

            // The size is applied in raw pixels because textSize was read with
            // getDimensionPixelSize.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.topMargin = textMarginTop;
            text.setLayoutParams(layoutParams1);

            String title = titles[index];
            // A null title adds no TextView, so that tab shows only its icon.
            if (title != null) {
                text.setText(title);
                tab.addView(text);
            }
        }

        addView(tab, layoutParams);
        tabs[index] = tab;
        // onClick reads this tag back as the tab index.
        tab.setTag(index);
        tab.setOnClickListener(this);
    }

    /**
     * Updates the center sizes before the rebuild in changeRes, which reads them. If centerIndex
     * is -1, changeRes logs and returns, but the new sizes are still stored.
     */
    public void changeCenterRes(String title, int icNormalId, int icSelectId, int iconSize, int centerViewHeight) {
        this.centerIconSize = iconSize;
        this.centerViewHeight = centerViewHeight;
        changeRes(centerIndex, title, icNormalId, icSelectId);
    }


    /**
     * Expects tabs, titles and icons to be populated. It replaces one tab's title and icon pair,
     * then rebuilds every tab.
     */
    public void changeRes(int index, String title, int icNormalId, int icSelectId) {
        if (index >= tabs.length || index < 0) {
            LogUtils.dTag("RDTest", "index=" + index + " out of bound, tab len=" + tabs.length);
            return;
        }

        titles[index] = title;

        StateListDrawable sld = new StateListDrawable();
        sld.addState(SELECTED_STATE_SET, ResourcesCompat.getDrawable(this.getResources(), icSelectId, null));
        sld.addState(EMPTY_STATE_SET, ResourcesCompat.getDrawable(this.getResources(), icNormalId, null));
        icons[index] = sld;
        setTabs(tabs.length);
    }

    /**
     * Also rebuilds every tab, so the new text is applied by recreating the views.
     */
    public void changeTitle(int index, String title) {
        if (index >= tabs.length || index < 0) {
            LogUtils.dTag("RDTest", "index=" + index + " out of bound, tab len=" + tabs.length);
            return;
        }
        titles[index] = title;
        setTabs(tabs.length);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * param index 下标
     */
    public String getTitle(int index) {
        // An out-of-range index is logged and yields an empty string instead of throwing.
        if (index >= tabs.length || index < 0) {
            LogUtils.dTag("RDTest", "index=" + index + " out of bound, tab len=" + tabs.length);
            return "";
        }

        return titles[index];
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        select(index);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The selection is restored before the super state is unwrapped. A saved -1, meaning
        // nothing was selected, is ignored by select's bounds check.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            int index = bundle.getInt("tabIndex", 0);
            select(index);
            state = bundle.getParcelable("super_data");
        }
        super.onRestoreInstanceState(state);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", getCurrentIndex());
        // The parent's state is nested under its own key so onRestoreInstanceState can unwrap it.
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        return bundle;
    }

    /**
     * Skips select's bounds check, same-index check and interceptor, so index must be a valid tab.
     * A pager exception is only printed, and the tab selection stays changed.
     */
    public void realSelect(int index) {
        if (currentIndex != -1) {
            tabs[currentIndex].setSelected(false);
        }
        tabs[index].setSelected(true);
        currentIndex = index;
        if (fragmentChangeManager != null) {
            try {
                fragmentChangeManager.setCurrentItem(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void select(int index) {
        if (index >= 0 && index < tabs.length) {
            // Tapping the already-current tab does nothing and does not reach the interceptor or
            // the pager.
            if (currentIndex == index) {
                return;
            }

            // A listener returning true leaves both the selection and the fragment unchanged.
            if (onInterceptListener != null && onInterceptListener.onIntercept(index)) {
                return;
            }

            realSelect(index);
        }
    }

    public void setOnInterceptListener(@Nullable RCommonTabLayout.OnInterceptListener onInterceptListener) {
        this.onInterceptListener = onInterceptListener;
    }

    public void setupWithContainer(FragmentActivity activity, @IdRes int resId, List<Fragment> fragments) {
        this.fragmentChangeManager = new FragmentPager(activity.getSupportFragmentManager(), resId, fragments);
        // Shows the first fragment. If currentIndex is already 0, for example after a restore,
        // select returns early and the pager is not told.
        select(0);
    }

    /**
     * Returning true from onIntercept vetoes switching to that index.
     */
    public interface OnInterceptListener {
        boolean onIntercept(int index);
    }

}
