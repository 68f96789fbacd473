/*
 * Shows a list of announcements, binding each InfoNewsInfo to a title view and a time view.
 * LoadRecyclerViewAdapter supplies the items through getItem and takes the click listener. This
 * class only creates rows in onCreateHolder and fills them in onBindHolder.
 */
package com.garvorix.guoxin.app.android.activity.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

public class AnnouncementAdapter extends LoadRecyclerViewAdapter<InfoNewsInfo, AnnouncementAdapter.ViewHolder> {

    /**
     * Created on the first onCreateHolder call from the parent's context and reused for every
     * later row.
     */
    private LayoutInflater inflater;

    public AnnouncementAdapter(IRecyclerAdapter.OnItemCLickListener mOnItemCLickListener) {
        super(mOnItemCLickListener);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Passing parent with attachToRoot false keeps the layout params declared in the row
        // layout, and leaves attaching the row to the RecyclerView.
        return new ViewHolder(inflater.inflate(LayoutRes.item_announcement, parent,
                false));
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        InfoNewsInfo dataInfo = getItem(position);

        // Title and creation time are shown as stored, with no date formatting.
        ViewHolder.getNewsTitle(holder).setText(dataInfo.title);
        ViewHolder.getTime(holder).setText(dataInfo.created);
        
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_news_title;
        private final TextView tv_time;

        static TextView getNewsTitle(ViewHolder holder) {
            return holder.tv_news_title;
        }

        static TextView getTime(ViewHolder holder) {
            return holder.tv_time;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so later binds reuse them.
            tv_news_title = itemView.findViewById(ResourceIds.tv_news_title);
            tv_time = itemView.findViewById(ResourceIds.tv_time);

        }

    }
}
