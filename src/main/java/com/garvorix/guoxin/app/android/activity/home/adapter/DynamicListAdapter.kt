/*
 * Binds each InfoNewsInfo row of the item_dynamic layout, showing only its title.
 */
package com.garvorix.guoxin.app.android.activity.home.adapter

import app.ids.LayoutRes
import app.ids.ResourceIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo

class DynamicListAdapter : BaseQuickAdapter<InfoNewsInfo, BaseViewHolder>(LayoutRes.item_dynamic) {

    override fun convert(helper: BaseViewHolder, item: InfoNewsInfo) {
        helper.setText(
            ResourceIds.title,
            item.title
        )
    }
}
