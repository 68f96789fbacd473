/*
 * Builds a top bar in a RelativeLayout with a left back icon, an optional title beside it behind a
 * thin vertical separator, an optional centered text, an optional right icon and right text, and
 * an optional bottom divider. initAttrs reads the XML attributes, contentHeight is resolved next,
 * and initView then creates the children sized from it. Clicks on the left icon, right icon or
 * right text all reach onClick, which dispatches by view id to the registered listeners. For the
 * left icon with no listener, it triggers the hosting Activity's back handling instead. onMeasure
 * forces the bar's height to contentHeight unless the parent gives an exact height.
 */
package com.garvorix.guoxin.app.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ids.ColorRes;
import app.ids.DimenRes;
import app.ids.DrawableRes;
import app.ids.ResourceIds;
import app.ids.StyleableResources;

public class TitleBar extends RelativeLayout implements View.OnClickListener {
    private Drawable leftIcon; //左边图标

    private Drawable rightIcon;//右边图标

    private String titleText; //标题

    private String centerText; //标题

    private String rightText; //右边的文本

    private int backgroundColor; //背景颜色
    private int titleTextColor; //标题文本颜色
    private int rightTextColor; //右边文本颜色
    private int dividerColor; //底部分割线的颜色
    private int titleTextSize; //标题文本的大小
    private int rightTextSize; //右边文本的字体大小

    /**
     * Bar height in pixels and side length of the square left and right icons, set from base40dp
     * in the constructor.
     */
    private final int contentHeight;
    private boolean showDivider; //是否显示底部分割线

    protected ImageView leftImageView;
    protected ImageView rightImageView;
    protected TextView titleTextView;
    protected TextView centerTextView;
    protected TextView rightTextView;
    protected View divider;
    private final Context context;

    public TitleBar(Context context) {
        this(context,null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

        initAttrs(context, attrs);

        // Must be resolved before initView, since the icon sizes and the title's right margin are
        // computed from it.
        contentHeight = context.getResources().getDimensionPixelSize(DimenRes.base40dp);

        initView();
        setBackgroundColor(backgroundColor);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.TitleBar);

        leftIcon = array.getDrawable(StyleableResources.TitleBar_tit_leftIcon);
        rightIcon = array.getDrawable(StyleableResources.TitleBar_tit_rightIcon);
        titleText = array.getString(StyleableResources.TitleBar_tit_titleText);
        centerText = array.getString(StyleableResources.TitleBar_tit_centerText);
        rightText = array.getString(StyleableResources.TitleBar_tit_rightText);

        backgroundColor = array.getColor(StyleableResources.TitleBar_tit_background, getResources().getColor(ColorRes.whiteBg));
        titleTextColor = array.getColor(StyleableResources.TitleBar_tit_titleTextColor, getResources().getColor(ColorRes.txt_header));
        rightTextColor = array.getColor(StyleableResources.TitleBar_tit_rightTextColor, getResources().getColor(ColorRes.txt_hint));
        dividerColor = array.getColor(StyleableResources.TitleBar_tit_dividerColor, getResources().getColor(ColorRes.divider_thin));

        titleTextSize = array.getDimensionPixelSize(StyleableResources.TitleBar_tit_titleTextSize,
                context.getResources().getDimensionPixelSize(DimenRes.base16dp));
        rightTextSize = array.getDimensionPixelSize(StyleableResources.TitleBar_tit_rightTextSize,
                context.getResources().getDimensionPixelSize(DimenRes.base14dp));

        // Defaults to true, so the bottom divider appears unless the attribute turns it off.
        showDivider = array.getBoolean(StyleableResources.TitleBar_tit_showDivider, true);

        // After this the left icon is never null, so initLeftIcon always creates the left image
        // view and the title's RIGHT_OF rules always have an anchor.
        if (leftIcon == null) {
            leftIcon = getResources().getDrawable(DrawableRes.icon_back);
        }

        array.recycle();
    }

    private void initCenter() {
        if (centerText == null) {
            return;
        }
        centerTextView = new TextView(context);
        centerTextView.setSingleLine();
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // self center
        params.addRule(CENTER_IN_PARENT, TRUE);

        centerTextView.setTextColor(titleTextColor);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        centerTextView.setText(centerText);

        addView(centerTextView, params);
    }

    //底部分割线
    private void initDivider() {
        if (!showDivider) {
            return;
        }
        divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        // One pixel tall regardless of screen density.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // 等同于 android:layout_alignParentBottom="true"
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(divider,params);
    }

    private void initLeftIcon() {
        leftImageView = new ImageView(context);
        leftImageView.setScaleType(ImageView.ScaleType.CENTER);

        leftImageView.setId(ResourceIds.leftImageView);
        // A contentHeight square with no vertical rule, placed at the top-left; since onMeasure
        // usually makes the bar contentHeight tall, it spans the full height, and CENTER scaling
        // keeps the drawable unscaled in its middle.
        LayoutParams params = new LayoutParams(contentHeight, contentHeight);

        leftImageView.setImageDrawable(leftIcon);
        //点击事件
        leftImageView.setOnClickListener(this);

        addView(leftImageView,params);
    }

    //显示右边的icon
    private void initRightIcon() {
        if(rightIcon == null){
            return;
        }
        // Same square as the left icon, vertically centered and aligned to the right edge.
        LayoutParams params = new LayoutParams(contentHeight, contentHeight);
        rightImageView = new ImageView(context);
        rightImageView.setId(ResourceIds.rightImageView);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER);

        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        rightImageView.setImageDrawable(rightIcon);
        rightImageView.setOnClickListener(this);

        addView(rightImageView,params);
    }
    //显示右边的文本
    private void initRightText() {
        if(rightText == null){
            return;
        }
        rightTextView = new TextView(context);
        rightTextView.setId(ResourceIds.rightTextView);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
         params.addRule(CENTER_VERTICAL,TRUE);
        params.addRule(ALIGN_PARENT_RIGHT, TRUE);

        // The text's right edge sits base15dp in from the parent's right edge.
        params.rightMargin = context.getResources().getDimensionPixelSize(DimenRes.base15dp);

        rightTextView.setTextColor(rightTextColor);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        rightTextView.setText(rightText);
        rightTextView.setOnClickListener(this);

        addView(rightTextView, params);
    }
    //显示标题
    private void initTitle() {
        if(titleText == null){
            return;
        }

        // The separator is created only together with the title, and both are placed RIGHT_OF the
        // left icon; the title's base10dp left margin keeps it beside the 1-pixel separator rather
        // than on top of it.
        initTitleDivider();

        titleTextView = new TextView(context);
        titleTextView.setSingleLine();
        // 超出部分以省略号结尾
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The right margin is contentHeight times 1.2, truncated to int: 120 px gives 144 px.
        // Because the title is single-line with an end ellipsis, a long title is cut off before
        // that reserved space instead of wrapping.
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //右边距为内容高度的1.2倍
        params.rightMargin=(int) (contentHeight*1.2);

        //放在左边图标的右边
        params.addRule(RIGHT_OF, ResourceIds.leftImageView);
        params.addRule(CENTER_VERTICAL, TRUE);

        params.leftMargin=context.getResources().getDimensionPixelSize(DimenRes.base10dp);

        titleTextView.setTextColor(titleTextColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleTextView.setText(titleText);
        addView(titleTextView, params);
    }

    //标题和图片中的分割线
    private void initTitleDivider(){
        // A local View, not the divider field, so no later call can reach it; it is 1 pixel wide
        // and base30dp tall.
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);

        LayoutParams params = new LayoutParams(1,
                context.getResources().getDimensionPixelSize(DimenRes.base30dp));
        params.addRule(CENTER_VERTICAL, TRUE);
        params.addRule(RIGHT_OF, ResourceIds.leftImageView);

        addView(divider,params);
    }
    /**
     * The left icon comes first because the title and separator are placed against its id. The
     * right side follows, and the bottom divider is added last so it draws over the others.
     */
    private void initView(){
        initLeftIcon();
        initTitle();
        initCenter();
        initRightIcon();
        initRightText();
        initDivider();
    }

    /**
     * Null when no title was given and setTitleText has not been called.
     */
    public TextView getTitleTextView(){
        return titleTextView;
    }

    private OnLeftClickListener onLeftClickListener;

    private OnRightClickListener onRightClickListener;

    @Override
    public void onClick(View v) {
        // Dispatch by id works because each clickable child gets its own id from ResourceIds; the
        // right icon and the right text share one callback.
        int id = v.getId();
        // Without a left listener, the back press goes to the Context, which must be an Activity
        // for the cast to succeed.
        if (id == ResourceIds.leftImageView) {
            if (onLeftClickListener != null) {
                onLeftClickListener.onTitleBarLeftClick();
            } else {
                ((Activity) context).onBackPressed();
            }
        } else if (id == ResourceIds.rightImageView || id == ResourceIds.rightTextView) {
            if (onRightClickListener != null) {
                onRightClickListener.onTitleBarRightClick();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Any mode other than EXACTLY, such as wrap_content's AT_MOST, is replaced by an exact
            // base40dp height, so the bar never grows to fit its children; an exact height from
            // the parent is kept.
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightSpecMode != MeasureSpec.EXACTLY) {
                //高度未精确指定时使用默认内容高度
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * centerText is stored only when the view is first created; later calls change just the
     * TextView, so the field keeps its first value.
     */
    public void setCenterText(String text) {
        if (centerTextView == null) {
            centerText = text;
            initCenter();
        } else {
            centerTextView.setText(text);
        }
    }

    public interface OnLeftClickListener {
        void onTitleBarLeftClick();
    }
    /**
     * Setting null restores the default back-press behaviour of the left icon.
     */
    public void setOnLeftClickListener(OnLeftClickListener l) {
        this.onLeftClickListener = l;
    }

    public interface OnRightClickListener {
        void onTitleBarRightClick();
    }
    public void setOnRightClickListener(OnRightClickListener l) {
        this.onRightClickListener = l;
    }

    /**
     * Before any right icon exists, this loads the drawable and builds the view through
     * initRightIcon; afterwards it only swaps the image resource on the existing view.
     */
    public void setRightIcon(int iconId) {
        if (rightImageView == null) {
            rightIcon = context.getResources().getDrawable(iconId);
            initRightIcon();
        } else {
            rightImageView.setImageResource(iconId);
        }
    }
    /**
     * Like setCenterText, the field is written only when the view is first built.
     */
    public void setRightText(String text) {
        if (rightTextView == null) {
            rightText = text;
            initRightText();
        } else {
            rightTextView.setText(text);
        }
    }

    /**
     * The first call on a bar without a title also adds the vertical separator through initTitle.
     */
    public void setTitleText(String text) {
        if (titleTextView == null) {
            titleText = text;
            initTitle();
        } else {
            titleTextView.setText(text);
        }
    }
}
