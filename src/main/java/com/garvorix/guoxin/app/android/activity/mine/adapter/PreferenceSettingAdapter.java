/*
 * Shows preference choices as rows with a name and an arrow image that appears only for the
 * selected entry. Items and click handling come from LoadRecyclerViewAdapter. onCreateHolder
 * inflates rows with a lazily created inflater, and onBindHolder copies each PreferenceInfo's name
 * and selection flag into the holder's views.
 */
package com.garvorix.guoxin.app.android.activity.mine.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.PreferenceInfo;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

public class PreferenceSettingAdapter extends LoadRecyclerViewAdapter<PreferenceInfo, PreferenceSettingAdapter.PreferenceSettingViewHolder> {

    /**
     * Created once from the first parent's context and reused for later rows.
     */
    private LayoutInflater inflater;

    public PreferenceSettingAdapter(IRecyclerAdapter.OnItemCLickListener itemCLickListener) {
        super(itemCLickListener);
    }

    /**
     * The lint suppression covers inflating the row with a null root below.
     */
    @SuppressLint("InflateParams")
    @Override
    public PreferenceSettingViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // With a null root the row layout's own root layout params are dropped, so the
        // RecyclerView gives the row default params instead of the sizes set in the layout file.
        return new PreferenceSettingViewHolder(inflater.inflate(LayoutRes.item_preferencesetting, null));
    }

    @Override
    public void onBindHolder(PreferenceSettingViewHolder holder, int position) {

        PreferenceInfo info = getItem(position);

        PreferenceSettingViewHolder.getName(holder).setText(info.getName());

        // Both branches must set visibility because holders are recycled: a row bound as selected
        // would otherwise keep its arrow. GONE also frees the arrow's space.
        PreferenceSettingViewHolder.getArrow(holder).setVisibility(info.isSelect() ? View.VISIBLE : View.GONE);


    }

    static class PreferenceSettingViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final ImageView arrow;

        static ImageView getArrow(PreferenceSettingViewHolder holder) {
            return holder.arrow;
        }

        static TextView getName(PreferenceSettingViewHolder holder) {
            return holder.name;
        }

        public PreferenceSettingViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(ResourceIds.tv_preferencesetting_name);
            arrow = (ImageView) itemView.findViewById(ResourceIds.iv_preferencesetting_arrow);
        }
    }
}
