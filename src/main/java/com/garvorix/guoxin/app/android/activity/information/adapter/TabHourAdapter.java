/*
 * Renders hourly items as a timeline. Each row shows the body converted to plain text and the time
 * part of publish_time. A date header inside the row is shown only where the day changes. setData
 * compares the first ten characters of publish_time with those of the previous item from getItem,
 * so same-day items must be adjacent for the header to appear once per day. Each row's view tag
 * records whether it is the first header, a later header or no header.
 */
package com.garvorix.guoxin.app.android.activity.information.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.InforHourInfo;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

import util.HtmlUtils;

public class TabHourAdapter extends LoadRecyclerViewAdapter<InforHourInfo, TabHourAdapter.ViewHolder> {

    /**
     * These are the tag values setData stores on itemView: FIRST_STICKY_VIEW for position 0,
     * HAS_STICKY_VIEW where the day differs from the previous row, and NONE_STICKY_VIEW where the
     * header is hidden.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    private LayoutInflater inflater;

    public TabHourAdapter(IRecyclerAdapter.OnItemCLickListener listener) {
        super(listener);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(LayoutRes.item_information_hour, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvHourDate;
        LinearLayout lnItemHourDate;
        TextView tvHourTime;
        TextView tvHourMonth;
        TextView tvHourContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHourDate = itemView.findViewById(ResourceIds.tvHourDate);
            lnItemHourDate = itemView.findViewById(ResourceIds.lnItemHourDate);
            tvHourTime = itemView.findViewById(ResourceIds.tvHourTime);
            tvHourMonth = itemView.findViewById(ResourceIds.tvHourMonth);
            tvHourContent = itemView.findViewById(ResourceIds.tvHourContent);
        }

        public void setData(InforHourInfo info, int position) {

            tvHourContent.setText(HtmlUtils.toPlainText(info.body));
            // Expects publish_time to hold the date in its first ten characters, with the month at
            // indices 5–6, the day at 8–9 and the time from index 11 on. A shorter string makes
            // substring throw.
            String date = info.publish_time;

            tvHourTime.setText(date.substring(11));
            // Built as month digits, month marker, day digits, day marker. So substring(0, 3)
            // yields the month with its marker, and substring(3, 5) yields the two day digits.
            String substring = date.substring(5, 7) + "月" + date.substring(8, 10) + "日";

            if (position == 0) {
                lnItemHourDate.setVisibility(View.VISIBLE);
                tvHourDate.setText(substring.substring(3, 5));
                tvHourMonth.setText(substring.substring(0, 3));
                itemView.setTag(FIRST_STICKY_VIEW);

            } else {
                if (!TextUtils.equals(info.publish_time.substring(0, 10), getItem(position - 1).publish_time.substring(0, 10))) {
                    lnItemHourDate.setVisibility(View.VISIBLE);
                    tvHourDate.setText(substring.substring(3, 5));
                    tvHourMonth.setText(substring.substring(0, 3));
                    itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    lnItemHourDate.setVisibility(View.GONE);
                    itemView.setTag(NONE_STICKY_VIEW);
                }
            }

            // Set on every row, header or not, so each row carries its own day text.
            itemView.setContentDescription(substring);
        }
    }
}
