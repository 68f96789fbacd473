/*
 * Builds a horizontal row containing a hint label followed by a value label. The row is created in
 * code rather than inflated. The hint text comes from the oiv_hint styleable attribute when the
 * view is declared in XML, and can be replaced later with setHint. The value starts as "--" until
 * setText supplies real content. Size and colours come from shared dimension and colour resources.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ids.ColorRes;
import app.ids.DimenRes;
import app.ids.StyleableResources;

public class OrderItemView extends LinearLayout {
    /**
     * Read from attributes in the constructor before init runs, because init copies it into the
     * hint label.
     */
    private String hintString;
    private int textSize;
    private int hintColor;
    private int textColor;

    private TextView hintText;
    private TextView textView;

    public OrderItemView(Context context) {
        this(context,null);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The typed array is recycled straight after the hint is read, since nothing else is taken
     * from it.
     */
    public OrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.OrderItemView,defStyleAttr,0);
        hintString = typedArray.getString(StyleableResources.OrderItemView_oiv_hint);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        // The size is already in pixels, so the labels below use COMPLEX_UNIT_PX to avoid a second
        // scaling.
        textSize = context.getResources().getDimensionPixelSize(DimenRes.base12dp);
        hintColor = ContextCompat.getColor(context, ColorRes.txt_hint);
        textColor = ContextCompat.getColor(context, ColorRes.txt_content);

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is uneven: 15dp on the left and 6dp on the right, with no vertical padding.
        int padding = context.getResources().getDimensionPixelSize(DimenRes.base15dp);
        int padding1 = context.getResources().getDimensionPixelSize(DimenRes.base6dp);
        this.setPadding(padding, 0, padding1, 0);
        hintText = new TextView(context);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hintText.setTextColor(hintColor);
        hintText.setText(hintString);
        addView(hintText);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setText("--");
        // Only the value label gets a 5dp left margin, which spaces it from the hint; the hint
        // uses default layout params.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(DimenRes.base5dp);

        addView(textView,layoutParams);

    }


    public void setHint(String hint){
        hintText.setText(hint);
    }

    public void setText(String text){
        textView.setText(text);
    }
}
