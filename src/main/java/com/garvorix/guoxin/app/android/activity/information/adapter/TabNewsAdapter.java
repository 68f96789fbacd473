/*
 * Binds InfoNewsInfo items into item_information_news rows that show an optional thumbnail, the
 * title and a relative time. The isDetail flag is fixed at construction, and when it is true every
 * thumbnail is hidden. Otherwise a row shows its image only when imgurl is non-empty. The image is
 * loaded center-cropped through ImageUtils, with default_img passed as well.
 */
package com.garvorix.guoxin.app.android.activity.information.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo;
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter;

import app.util.DateUtils2;
import app.util.ImageUtils;

public class TabNewsAdapter extends LoadRecyclerViewAdapter<InfoNewsInfo, TabNewsAdapter.ViewHolder> {

    private final boolean isDetail;
    private LayoutInflater inflater;

    public TabNewsAdapter(boolean isDetail, IRecyclerAdapter.OnItemCLickListener listener) {
        super(listener);
        this.isDetail = isDetail;
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        // Only the item is passed, because nothing in these rows depends on position.
        holder.setData(getItem(position));
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(LayoutRes.item_information_news, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvNewsTime;
        private final TextView tvNewsTitle;
        private final ImageView ivNewImg2;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNewsTime = itemView.findViewById(ResourceIds.tvNewsTime);
            tvNewsTitle = itemView.findViewById(ResourceIds.tv_news_title);
            ivNewImg2 = itemView.findViewById(ResourceIds.ivNewImg);
        }

        public void setData(InfoNewsInfo info) {

            // Rows are recycled, so the GONE branch matters. Without it, a row rebound to an item
            // with no image, or bound in detail mode, would keep the previous item's image
            // visible.
            if (!TextUtils.isEmpty(info.imgurl) && !isDetail) {
                ivNewImg2.setVisibility(View.VISIBLE);
                ImageUtils.loadCenterCrop(ivNewImg2, info.imgurl, DrawableRes.default_img);
            } else {
                ivNewImg2.setVisibility(View.GONE);
            }

            tvNewsTitle.setText(info.title);
            String created = info.created;
            // Image and title are already set before this return. With no created value,
            // tvNewsTime is cleared so it doesn't keep the text of the item it was last bound to.
            if (created == null) {
                tvNewsTime.setText("");
                return;
            }
            // created goes to getTimeAgo as the raw string. Only null is screened out above, so an
            // empty string is passed through unchanged.
            tvNewsTime.setText(DateUtils2.getTimeAgo(created));
        }
    }
}
