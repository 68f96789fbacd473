/*
 * Lists host entries by name and shows the check view only on the row whose name equals the
 * selected host's name in the url config. Every row's text colour is txt_header in manual mode and
 * txt_hint otherwise.
 */
package com.garvorix.guoxin.app.android.activity.mine.adapter;

import android.text.TextUtils;

import app.ids.ColorRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.guoxin.app.android.bean.HostInfo;
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper;

public class NodeAdapter extends BaseQuickAdapter<HostInfo, BaseViewHolder> {
    public NodeAdapter() {
        super(LayoutRes.item_other_node_config);
    }

    @Override
    protected void convert(BaseViewHolder helper, HostInfo item) {
        helper.setText(ResourceIds.text, item.name);
        // The colour depends only on the config's manual flag, not on the item, so all rows share
        // it.
        helper.setTextColor(ResourceIds.text,
                mContext.getResources().getColor(new UrlConfigWrapper().getUrlConfig().getManual() ? ColorRes.txt_header : ColorRes.txt_hint));
        // TextUtils.equals also counts two null names as a match.
        helper.setVisible(ResourceIds.checked, TextUtils.equals(item.name, new UrlConfigWrapper().getUrlConfig().getSelectHost().name));
    }
}
