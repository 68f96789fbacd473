/*
 * A static lookup of display metadata for the supported products. It is keyed by uppercase code,
 * so getSymbol matches whatever case the caller uses.
 */
package com.garvorix.guoxin.quotation

import android.content.Context
import app.ids.StringIds
import java.util.Locale

object ProductInfo {

    private val symbolMap by lazy {
        // 配置产品代码展示名
        mapOf(
            Symbol("LLG", "伦敦金", true, 2, "", false).let { it.keyCode to (it) },
            Symbol("LLS", "伦敦银", true, 3, "", false).let { it.keyCode to (it) },
            Symbol("USDX", "美元指数", false, 4, "", false).let {
                // USDX replaces the showName that the Symbol constructor built.
                it.showName = "美元指数(USDX)"
                it.keyCode to (it)
            }
        )
    }

    /**
     * A null code yields null, and "llg" uppercases to LLG and finds its entry.
     */
    @JvmStatic
    fun getSymbol(code: String?): Symbol? = code?.let { symbolMap[it.uppercase(Locale.ENGLISH)] }

    @JvmStatic
    fun getSimpleName(context: Context, code: String?): String? {
        // Only LLS and LLG, matched case-insensitively, have localized short names; any other
        // code, including null, gives null.
        return when {
            code.equals("LLS", true) -> context.getString(StringIds.local_london_sliver)
            code.equals("LLG", true) -> context.getString(StringIds.local_london_gold)
            else -> null
        }
    }

}
