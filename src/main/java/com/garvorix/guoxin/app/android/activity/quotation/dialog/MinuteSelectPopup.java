/*
 * Popup offering four minute-interval choices (1, 5, 15 and 30 minutes) as text views that share
 * one click handler. A click maps the tapped view to a numeric code from 6 to 9 and passes the
 * code and label to the listener. It then marks only that view as selected. performClick lets
 * callers restore a choice from a stored code by simulating a click, so the listener fires just as
 * it would for a user tap.
 */
package com.garvorix.guoxin.app.android.activity.quotation.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.util.StringResolver;

public class MinuteSelectPopup extends PopupWindow implements View.OnClickListener {

    private final TextView tvTime1;
    private final TextView tvTime5;
    private final TextView tvTime15;
    private final TextView tvTime30;
    /**
     * Order matters: performClick reads this list at index code minus 6, so entries must stay in
     * the 1, 5, 15, 30 order that matches codes 6 to 9.
     */
    private final List<TextView> views = new ArrayList<>();
    private OnTimeSelectListener listener;

    public MinuteSelectPopup(Activity activity) {
        super(activity);
        View view = View.inflate(activity, LayoutRes.dialog_hq_klines_time, null);
        tvTime1 = view.findViewById(ResourceIds.tvTime1);
        tvTime1.setText(StringResolver.getLocalizedString("hq_tab_one_minute"));
        tvTime5 = view.findViewById(ResourceIds.tvTime5);
        tvTime5.setText(StringResolver.getLocalizedString("hq_tab_five_minute"));
        tvTime15 = view.findViewById(ResourceIds.tvTime15);
        tvTime15.setText(StringResolver.getLocalizedString("hq_tab_fifteen_minute"));
        tvTime30 = view.findViewById(ResourceIds.tvTime30);
        tvTime30.setText(StringResolver.getLocalizedString("hq_tab_thirty_minute"));
        views.add(tvTime1);
        views.add(tvTime5);
        views.add(tvTime15);
        views.add(tvTime30);
        for (TextView tv : views) {
            tv.setOnClickListener(this);
        }

        // A transparent background is needed so the popup can be dismissed by touching outside it;
        // the constructor sets it again at the end with the same value.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(0);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void setSelectView(View view) {
        tvTime1.setSelected(tvTime1 == view);
        tvTime5.setSelected(tvTime5 == view);
        tvTime15.setSelected(tvTime15 == view);
        tvTime30.setSelected(tvTime30 == view);
    }

    @Override
    public void onClick(View view) {
        // Codes 6 to 9 stand for 1, 5, 15 and 30 minutes. A view with any other id leaves the code
        // at 0.
        int select = 0;
        if (view.getId() == ResourceIds.tvTime1) {
            select = 6;
        } else if (view.getId() == ResourceIds.tvTime5) {
            select = 7;
        } else if (view.getId() == ResourceIds.tvTime15) {
            select = 8;
        } else if (view.getId() == ResourceIds.tvTime30) {
            select = 9;
        }
        if (listener != null) {
            listener.onTimeSelect(select, ((TextView) view).getText().toString());
        }
        // Selection is updated after the listener runs, so inside the callback the previous view
        // still shows as selected.
        setSelectView(view);
    }

    public void performClick(int code) {
        // Valid codes are 6 to 9, which map to list indices 0 to 3; for example, code 8 clicks the
        // 15-minute view. Lower codes are ignored, so nothing is reselected.
        if (code < 6) {
            return;
        }
        TextView report = views.get(code - 6);
        report.performClick();
    }

    /**
     * Clears the highlight on all four views without notifying the listener.
     */
    public void reset(){
        tvTime1.setSelected(false);
        tvTime5.setSelected(false);
        tvTime15.setSelected(false);
        tvTime30.setSelected(false);
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        /**
         * code value:6,7,8,9 .
         *
         * @param code 选中的时间类型
         * @param str  时间描述
         */
        void onTimeSelect(int code, String str);
    }

}
