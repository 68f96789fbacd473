/*
 * Builds an EnumEntries view by wrapping the given constant array in EnumEntriesList.
 */
package enums

abstract class EnumEntriesFactory {
    companion object {
        @JvmStatic
        fun <E : Enum<E>> of(entries: Array<E>): EnumEntries<E> {
            return EnumEntriesList(entries)
        }
    }
}
