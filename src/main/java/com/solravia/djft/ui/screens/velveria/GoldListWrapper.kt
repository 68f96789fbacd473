/*
 * Parcels a list of Gold as an int count followed by each element's own parcel form, and rebuilds
 * it by reading that count and then that many elements in the same order.
 */
package com.solravia.djft.ui.screens.velveria

import android.os.Parcel
import android.os.Parcelable
import com.solravia.djft.datasource.Gold
import kotlinx.parcelize.parcelableCreator

data class GoldListWrapper(val list: List<Gold>) : Parcelable {
    override fun writeToParcel(p: Parcel, f: Int) = p.run {
        writeInt(list.size)
        list.forEach { it.writeToParcel(p, f) }
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoldListWrapper> {
            override fun createFromParcel(parcel: Parcel) : GoldListWrapper {
                // The count must be read before any element. For example, three items appear as
                // the int 3 and then three Gold records.
                val size = parcel.readInt()
                val list = ArrayList<Gold>(size).also { list ->
                    for (i: Int in 0 until size) {
                        list += parcelableCreator<Gold>().createFromParcel(parcel)
                    }
                }
                return GoldListWrapper(list)
            }

            // Per the Parcelable.Creator contract, this returns an array of nulls of the requested
            // size.
            override fun newArray(size: Int): Array<out GoldListWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
