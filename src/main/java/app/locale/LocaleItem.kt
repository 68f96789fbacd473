/*
 * Wraps a Locale and uses its language tag for equality, hashing and printing, so items built from
 * distinct Locale objects with the same tag compare equal.
 */
package app.locale

import java.util.Locale

internal class LocaleItem(val locale: Locale) {

    constructor(languageTag: String) : this(LocaleProvider.get().toLocale(languageTag))

    fun toLanguageTag(): String = locale.languageTag()

    override fun equals(other: Any?): Boolean =
        when {
            other == null -> false
            other !is LocaleItem -> false
            this === other -> true
            else -> toLanguageTag() == other.toLanguageTag()
        }

    override fun hashCode(): Int = toLanguageTag().hashCode()

    override fun toString(): String = toLanguageTag()

    companion object
}
