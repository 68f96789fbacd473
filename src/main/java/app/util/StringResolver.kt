/*
 * Looks up a string by id, preferring an Android string resource and falling back to the
 * Koin-injected StringResources. The file also has blank checks, string reversal and lenient
 * integer parsing.
 */
package app.util

import android.content.Context
import android.text.TextUtils
import app.push.StringResources
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object StringResolver : KoinComponent {
    @JvmStatic
    fun lookup(id: String): String {
        val push: StringResources by inject()
        return push.get(id)
    }

    @JvmStatic
    fun reverse2(str: String): String =
        StringBuilder(str).reverse().toString()

    @JvmStatic
    fun getLocalizedString(id: String): String {
        val context: Context by inject()
        // getIdentifier returns 0 when no string resource has this name, which selects the
        // fallback.
        val stringId = context.resources.getIdentifier(id, "string", context.packageName)
        return if (stringId != 0) {
            context.resources.getString(stringId)
        } else {
            lookup(id)
        }
    }

    @JvmStatic
    fun isBlank(value: String?): Boolean {
        if (value == null) return true
        // Trimming drops every char up to space, and the literal null in any case also counts as
        // blank, so " NULL " is blank.
        if ("".equals(value.trim { it <= ' ' }, true)) return true
        if ("null".equals(value.trim { it <= ' ' }, true)) return true
        return false
    }

    @JvmStatic
    fun allNonBlankAndEqual(vararg args: String): Boolean {
        // With no args the loop never runs and the result is true; ("a", "a", "b") fails at the
        // third value.
        var firstValue: String? = null
        for (value in args) {
            if (isBlank(value)) return false
            if (firstValue == null) {
                firstValue = value
            } else if (value != firstValue) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun parseIntSafe(str: String): Int {
        // isDigitsOnly accepts the empty string and rejects a minus sign. So "" and an overflowing
        // "99999999999" reach the catch, and "-5" gets 0 directly.
        return if (TextUtils.isDigitsOnly(str)) {
            try {
                str.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        } else {
            0
        }
    }
}
