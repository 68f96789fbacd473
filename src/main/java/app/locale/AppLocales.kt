/*
 * Supplies the system's preferred locales as LocaleItem lists and rebuilds them only when the
 * system LocaleList instance changes. It also parses language tags into Locale objects and logs an
 * error for ill-formed tags.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import java.util.Locale
import z3.LockFactory

internal class AppLocales : LocaleSource {

    private val lock = LockFactory.create()
    private var cachedList: LocaleList? = null
    private var cachedLocales: LocaleItemList? = null

    override fun getLocales(): LocaleItemList {
        val systemLocales = LocaleList.getDefault()
        // The lock guards the two cache fields together, so a reader never pairs one list with
        // another list's items.
        synchronized(lock) {
            // Reuse the cached items only while the system returns the same LocaleList instance
            return cachedLocales
                ?.takeIf { systemLocales === cachedList }
                ?: LocaleItemList(
                    MutableList(systemLocales.size()) { i ->
                        LocaleItem(systemLocales[i])
                    }
                ).apply {
                    cachedList = systemLocales
                    cachedLocales = this
                }
        }
    }

    override fun toLocale(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        val wellFormedLanguageTag = locale.toLanguageTag()
        // Locale.forLanguageTag does not throw, so an ill-formed tag such as "en_US" yields an
        // empty locale whose tag is "und", and that locale is still returned.
        if (wellFormedLanguageTag == "und") {
            Log.e(
                LocaleLog.tag(),
                "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
            )
        }
        return locale
    }
}
