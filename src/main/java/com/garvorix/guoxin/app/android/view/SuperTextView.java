/*
 * Builds a settings-style row inside a RelativeLayout from XML attributes: an optional left icon
 * and left text, an optional right icon and right text, and an optional bottom divider. The
 * constructor chain reads every attribute into fields through initAttrs. initView then creates
 * only the children whose drawable or text was supplied, or, for the divider, whose height is
 * non-zero. Children get fixed ids so the texts can be positioned relative to the icons. The
 * setters reuse an existing child or, when it was never created, run the same init method to add
 * it later.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ids.ColorRes;
import app.ids.DimenRes;
import app.ids.ResourceIds;
import app.ids.StyleableResources;

/**
 * 带分割线 、头部标题、头部箭头、结尾提示的控件
 *
 */
public class SuperTextView extends RelativeLayout {

    private Drawable leftIcon;          //左边Icon
    private int leftIconSize;           //左边的图标大小
    private int leftIconMarginLeft; //左边的图标左边距离

    private Drawable rightIcon;         //右边icon
    private int rightIconSize;          //右边的图标大小
    private int rightIconMarginRight;   //右边的图标右边距离

    private String leftText;            //左边的文本
    private int leftTextColor;          //左边文本的颜色
    private int leftTextSize;           //左边文本的字体大小
    private int leftTextMarginLeft;     //左边文本的左边距离

    private String rightText;           //右边的文本
    private int rightTextColor;         //右边文本的颜色
    private int rightTextSize;          //右边文本的字体大小
    private int rightTextMarginRight;   //右边文本的右边距离

    private int dividerHeight;          //分割线的高度
    private int dividerColor;           //分割线的颜色
    private int dividerMarginLeft;      //分割线的左边外边距
    private int dividerMarginRight;     //分割线的右边外边距

    /**
     * These stay null when their source value was absent at construction, so the setters and
     * showRightIcon check for null before touching them.
     */
    protected ImageView leftImageView;      //左边的icon
    protected ImageView rightImageView;     //右边的icon
    protected TextView leftTextView;        //左边的header
    protected TextView rightTextView;       //右边的header
    protected View divider;                 //底部横线


    private final Context context;

    public SuperTextView(Context context) {
        this(context,null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; attributes must be read before initView because each init method
     * decides from those fields whether to create its child.
     */
    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initAttrs(context,attrs);
        initView();
    }


    /**
     * Resolves a dimension resource to whole pixels for the attribute defaults below; for example,
     * a 10dp resource on a density-3 screen gives 30.
     */
    private int getPx(int dimensionId) {
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(dimensionId);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.SuperTextView);

        leftIcon = array.getDrawable(StyleableResources.SuperTextView_st_leftIcon);
        // The WRAP_CONTENT default becomes both the width and the height of the icon's
        // LayoutParams, so an icon without a size attribute is shown at its drawable's own size.
        leftIconSize = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_leftIconSize, LayoutParams.WRAP_CONTENT);
        leftIconMarginLeft = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_leftIconMarginLeft, getPx(DimenRes.base10dp));

        rightIcon = array.getDrawable(StyleableResources.SuperTextView_st_rightIcon);
        rightIconSize = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_rightIconSize, LayoutParams.WRAP_CONTENT);
        rightIconMarginRight = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_rightIconMarginRight, getPx(DimenRes.base10dp));

        leftText = array.getString(StyleableResources.SuperTextView_st_leftText);
        // Text sizes are read in pixels and later applied with COMPLEX_UNIT_PX, so the value is
        // not scaled a second time.
        leftTextSize = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_leftTextSize, getPx(DimenRes.base15dp));
        leftTextColor = array.getColor(StyleableResources.SuperTextView_st_leftTextColor, getResources().getColor(ColorRes.txt_header));
        leftTextMarginLeft = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_leftTextMarginLeft, getPx(DimenRes.base10dp));

        rightText = array.getString(StyleableResources.SuperTextView_st_rightText);
        rightTextSize = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_rightTextSize, getPx(DimenRes.base12dp));
        rightTextColor = array.getColor(StyleableResources.SuperTextView_st_rightTextColor, getResources().getColor(ColorRes.txt_hint));
        rightTextMarginRight = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_rightTextMarginRight, getPx(DimenRes.base10dp));
        //默认分割线颜色
        dividerColor = array.getColor(StyleableResources.SuperTextView_st_dividerColor, getResources().getColor(ColorRes.divider_thin));
        // A default of 0 means no divider, because initDividerLine returns early unless a height
        // is set.
        dividerHeight = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_dividerHeight, 0);
        dividerMarginLeft = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_dividerMarginLeft, 0);
        dividerMarginRight = array.getDimensionPixelSize(StyleableResources.SuperTextView_st_dividerMarginRight, 0);

        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this.
        array.recycle();
    }

    //初始化分割线
    private void initDividerLine() {
        if (dividerHeight == 0) {
            return;
        }
        divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        // Spans the width minus the two margins, dividerHeight pixels tall, and is pinned to the
        // bottom edge independently of the vertically centered children.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);

        params.leftMargin = dividerMarginLeft;
        params.rightMargin = dividerMarginRight;
        params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        addView(divider,params);
    }



    private void initLeftIcon() {
        if (leftIcon == null) {
            return;
        }
        leftImageView = new ImageView(context);
        // This fixed id is what the RIGHT_OF rule in initLeftText refers to.
        leftImageView.setId(ResourceIds.leftImageView);
        LayoutParams params = new LayoutParams(leftIconSize,leftIconSize);
        //添加到父view中的垂直居中的参数
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        //左边的图标左边距
        params.leftMargin = leftIconMarginLeft;

        leftImageView.setImageDrawable(leftIcon);

        addView(leftImageView, params);
    }

    //初始化左边文本
    private void initLeftText() {
        // A null text creates no view, so setLeftText(null) before any text exists still leaves
        // leftTextView null.
        if (leftText == null) {
            return;
        }
        leftTextView = new TextView(context);
        leftTextView.setId(ResourceIds.leftTextView);

        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加到父view中的垂直居中的参数
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        //ImageView存在的时候，去添加添加到ImageView的后边
        if (leftIcon != null) {
            // This tests the drawable, not leftImageView; the two agree because the image view
            // exists exactly when leftIcon was non-null at construction. Without an icon the text
            // sits at the parent's left edge, and leftTextMarginLeft is measured from that edge
            // instead of from the icon.
            params.addRule(RelativeLayout.RIGHT_OF, ResourceIds.leftImageView);
        }
        params.leftMargin = leftTextMarginLeft;

        leftTextView.setTextColor(leftTextColor);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        leftTextView.setText(leftText);

        addView(leftTextView, params);
    }
    //初始化右边图标
    private void initRightIcon() {
        if (rightIcon == null) {
            return;
        }
        rightImageView = new ImageView(context);
        rightImageView.setId(ResourceIds.rightImageView);
        // Both dimensions use rightIconSize, so a set size gives a square icon.
        LayoutParams params = new LayoutParams(rightIconSize, rightIconSize);
        //添加到父view中的垂直居中的参数
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        //右边边添加到父view的右边的参数
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        //右边图标右边距
        params.rightMargin = rightIconMarginRight;

        rightImageView.setImageDrawable(rightIcon);
        addView(rightImageView, params);
    }

    //初始化右边文本
    private void initRightText() {
        if (rightText == null) {
            return;
        }
        rightTextView = new TextView(context);
        rightTextView.setId(ResourceIds.rightTextView);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //添加到父view中的垂直居中的参数
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        //ImageView存在的时候，布局参数会有一定变化
        if (rightIcon != null) {
            // With an icon the text sits just left of it, and rightTextMarginRight becomes the gap
            // between the two; without an icon it aligns to the parent's right edge.
            params.addRule(RelativeLayout.LEFT_OF, ResourceIds.rightImageView);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        }

        params.rightMargin = rightTextMarginRight;

        rightTextView.setTextColor(rightTextColor);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setText(rightText);

        addView(rightTextView, params);
    }

    /**
     * Runs once from the constructor. Icons are added before the texts whose rules point at their
     * ids, and the divider is added last so it draws above the other children.
     */
    private void initView() {
        initLeftIcon();
        initLeftText();
        initRightIcon();
        initRightText();
        initDividerLine();
    }

    /**
     * Stores the text and updates the existing view, or builds the view through initLeftText if
     * none was created yet; a view built this way is appended after the divider and positioned by
     * the same rules.
     */
    public void setLeftText(String text) {
        this.leftText = text;
        if (leftTextView == null) {
            initLeftText();
        } else {
            leftTextView.setText(text);
        }
    }

    /**
     * Same pattern as setLeftText, so a right text added here still goes LEFT_OF the right icon
     * when that icon exists.
     */
    public void setRightText(String text) {
        this.rightText = text;
        if (rightTextView == null) {
            initRightText();
        } else {
            rightTextView.setText(text);
        }
    }

    /**
     * Looks up the color resource through ContextCompat and applies it only to an existing right
     * text. rightTextColor is left unchanged, so a text created later by setRightText still uses
     * the attribute color.
     */
    public void setRightTextColorRes(int resId) {
        if (rightTextView != null) {
            rightTextView.setTextColor(ContextCompat.getColor(getContext(),resId));
        }
    }

    /**
     * 显示或隐藏右边的icon
     */
    public void showRightIcon(boolean isShow) {
        if (rightImageView != null) {
            // INVISIBLE keeps the icon's space, so a right text laid out LEFT_OF it keeps its
            // position when the icon is hidden.
            rightImageView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
