/*
 * Resolves whether the A side is shown. init seeds the request with a resource default, fetches
 * config from the repository and caches the returned auditing value in the appConfig preferences.
 * isShowASide reads that cache, falls back to the resource when nothing is cached, and ORs in a
 * sticky blacklist flag.
 */
package com.garvorix.guoxin.config

import android.content.Context
import app.ids.BoolRes as BoolIds
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

class ConfigUtilsImpl(private val configRepo: ConfigRepo,private val context : Context) : ConfigUtils {

    companion object {
        private const val SHOW_A_SIDE = "showASide"
        private const val IS_BLACK_LIST = "isBlackList"
    }

    private val spUtil by lazy { SPUtils.getInstance("appConfig") }

    override suspend fun init(): ConfigResp {
        // The resource boolean becomes 1 or 0 and is sent as the request's auditing value.
        val auditing = if (context.resources.getBoolean(BoolIds.show_aside)) 1 else 0

        LogUtils.dTag("RDTest", "init auditing=${auditing == 1}")
        return configRepo.getConfig(ConfigResp(auditing)).apply {
            // A null auditing value leaves the stored preference unchanged.
            this.auditing?.let {
                spUtil.put(SHOW_A_SIDE, it == 1)
            }
        }
    }

    override fun isShowASide(): Boolean {
        val showASide = spUtil.getBoolean(SHOW_A_SIDE, context.resources.getBoolean(BoolIds.show_aside))
        val isBlackList = spUtil.getBoolean(IS_BLACK_LIST, false)
        LogUtils.dTag("RDTest", "isShowASide= $showASide")
        return showASide || isBlackList
    }

    override fun setBlackList(blackList: Boolean) {
        // The flag can only be set here and is never cleared; passing false does nothing.
        if (blackList) spUtil.put(IS_BLACK_LIST, true)
    }
}
