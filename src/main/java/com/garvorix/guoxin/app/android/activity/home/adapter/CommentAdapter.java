/*
 * Binds each InfoNewsInfo item into a list row with an optional image, the title, and a relative
 * time derived from item.created. The isDetail flag is fixed at construction and turns the image
 * off for every row, so the same layout can be shown with or without images.
 */
package com.garvorix.guoxin.app.android.activity.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.ids.DrawableRes;
import app.ids.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo;

import java.util.List;

import app.util.DateUtils2;
import app.util.ImageUtils;

public class CommentAdapter extends BaseQuickAdapter<InfoNewsInfo, BaseViewHolder> {

    private final boolean isDetail;

    @Override
    protected void convert(BaseViewHolder helper, final InfoNewsInfo item) {
        // The image is shown only when a URL exists and the adapter is not in detail mode. The
        // else branch hides it explicitly because a recycled row may still show an earlier item's
        // image.
        if (!TextUtils.isEmpty(item.imgurl) && !isDetail) {
            helper.getView(ResourceIds.ivNewImg).setVisibility(View.VISIBLE);
            ImageUtils.loadCenterCrop((ImageView) helper.getView(ResourceIds.ivNewImg), item.imgurl, DrawableRes.default_img);
        } else {
            helper.getView(ResourceIds.ivNewImg).setVisibility(View.GONE);
        }

        helper.setText(ResourceIds.tv_news_title, item.title)
                .setText(ResourceIds.tvNewsTime, DateUtils2.getTimeAgo(item.created));
    }

    public CommentAdapter(int layoutResId, List<InfoNewsInfo> data, boolean isDetail) {
        super(layoutResId, data);
        this.isDetail = isDetail;
    }
}
