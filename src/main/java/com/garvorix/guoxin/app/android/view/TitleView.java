package com.garvorix.guoxin.app.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

/**
 * Title row of a screen: a back arrow, the title, and one right-hand slot ("right1") holding a
 * text and/or an icon. The back arrow goes back in the hosting Activity until setLeftClick
 * replaces it.
 */
public class TitleView extends RelativeLayout {
    private final ImageView ivBack;
    private final TextView tvTitle;
    private final View rightLay;
    private final ImageView ivRight1;
    private final TextView tvRight1;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutRes.layout_title_view, this);
        ivBack = findViewById(ResourceIds.leftImageView);
        tvTitle = findViewById(ResourceIds.tv_title);
        rightLay = findViewById(ResourceIds.rightLay);
        ivRight1 = findViewById(ResourceIds.rightImageView);
        tvRight1 = findViewById(ResourceIds.rightTextView);
        ivBack.setImageResource(DrawableRes.icon_back);
        ivBack.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setLeftClick(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    /**
     * The listener serves both the right text and the right icon; the text view is returned so
     * callers can style it.
     */
    public TextView setRightClick(OnClickListener listener) {
        tvRight1.setOnClickListener(listener);
        ivRight1.setOnClickListener(listener);
        return tvRight1;
    }

    public void setRight1Img(int resId) {
        ivRight1.setImageResource(resId);
        ivRight1.setVisibility(VISIBLE);
        rightLay.setVisibility(VISIBLE);
    }

    public View setRight1Text(String text) {
        tvRight1.setText(text);
        tvRight1.setVisibility(VISIBLE);
        rightLay.setVisibility(VISIBLE);
        return tvRight1;
    }

    /**
     * Sets the visibility of the whole right slot (View.GONE, View.VISIBLE, ...).
     */
    public void setRight1Hide(int visibility) {
        rightLay.setVisibility(visibility);
    }
}
