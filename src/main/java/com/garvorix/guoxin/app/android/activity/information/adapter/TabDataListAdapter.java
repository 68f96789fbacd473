/*
 * Binds a list of InforDataCftcInfo records into rows inflated from item_information_data_list,
 * with click and loading behaviour inherited from LoadRecyclerViewAdapter. onCreateHolder inflates
 * each row and caches the parent's Context and LayoutInflater in adapter fields. onBindHolder then
 * passes the item and its position to ViewHolder.setData. setData uses that cached Context to
 * stripe rows by position and fills the name, long, short and date cells.
 */
package com.garvorix.guoxin.app.android.activity.information.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.InforDataCftcInfo;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

public class TabDataListAdapter extends LoadRecyclerViewAdapter<InforDataCftcInfo, TabDataListAdapter.ViewHolder> {

    /**
     * Set from the first parent seen in onCreateHolder. setData dereferences it, which works
     * because RecyclerView creates a holder before binding it.
     */
    private Context context;
    private LayoutInflater inflater;

    public TabDataListAdapter(IRecyclerAdapter.OnItemCLickListener listener) {
        super(listener);
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (context == null)
            context = parent.getContext();
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(LayoutRes.item_information_data_list, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvLong;
        TextView tvShort;
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(ResourceIds.tvName);
            tvLong = itemView.findViewById(ResourceIds.tvLong);
            tvShort = itemView.findViewById(ResourceIds.tvShort);
            tvDate = itemView.findViewById(ResourceIds.tvDate);
        }

        public void setData(InforDataCftcInfo info, int position) {

            // Alternates row backgrounds by position: even positions such as 0 and 2 get themeBg,
            // and odd ones such as 1 and 3 get white.
            if (position % 2 == 0) {
                itemView.setBackgroundColor(context.getResources().getColor(ColorRes.themeBg));
            } else {
                itemView.setBackgroundColor(context.getResources().getColor(ColorRes.bg_white_FFFFFF));
            }
            tvName.setText(info.cftc_name);
            // The concatenation turns the value into a String, so the CharSequence overload of
            // setText is used rather than any int overload.
            tvLong.setText(info.net_long + "");
            tvShort.setText(info.net_short + "");
            // Shows only the first 10 characters. When publish_time is empty or shorter, tvDate is
            // cleared.
            if (!TextUtils.isEmpty(info.publish_time) && info.publish_time.length() >= 10)
                tvDate.setText(info.publish_time.substring(0, 10));
            else
                tvDate.setText("");
        }
    }
}
