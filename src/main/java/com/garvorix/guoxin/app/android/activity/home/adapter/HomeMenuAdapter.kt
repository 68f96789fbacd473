/*
 * Home menu adapter whose four entries, each an icon plus a label, are fixed at construction
 * through replaceData in init. convert only binds each MineMenu's icon and text.
 */
package com.garvorix.guoxin.app.android.activity.home.adapter

import android.content.Context
import app.ids.DrawableRes
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.StringResolver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvorix.guoxin.app.android.bean.MineMenu

class HomeMenuAdapter(context: Context) : BaseQuickAdapter<MineMenu, BaseViewHolder>(LayoutRes.item_home_menu) {


    override fun convert(helper: BaseViewHolder, item: MineMenu) {
        helper.setImageResource(ResourceIds.icon, item.icon).setText(ResourceIds.text, item.text)
    }

    /**
     * The context is used only here. The first label comes from StringResolver by key and the
     * other three from string resources, so all labels are resolved once, at construction.
     */
    init {
        replaceData(
            listOf(
                MineMenu(
                    DrawableRes.menu_test_b,
                    StringResolver.getLocalizedString("index_teach")
                ),
                MineMenu(
                    DrawableRes.menu_news,
                    context.getString(StringIds.news_info)
                ),
                MineMenu(
                    DrawableRes.menu_guest_guide,
                    context.getString(StringIds.help_center)
                ),
                MineMenu(
                    DrawableRes.menu_cs_r,
                    context.getString(StringIds.online_service)
                )
            )
        )
    }


}
