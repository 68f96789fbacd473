/*
 * Parcelable category holding a code, a name and its FarmProduct list. Fields are written in order
 * and read back in that same order.
 */
package com.solravia.djft.datasource

import android.os.Parcel
import android.os.Parcelable

data class FarmCategory(val code: String, val name: String, val products: List<FarmProduct>) :
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(code)
        writeString(name)
        // The count tells createFromParcel how many products to read back. Products are written
        // inline with no type marker, so reading must call FarmProduct.createFromParcel directly.
        writeInt(products.size)
        products.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FarmCategory> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            FarmCategory(
                    readString()!!,
                    readString()!!,
                    (0 until readInt()).map { FarmProduct.createFromParcel(parcel) }.toList()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<FarmCategory?>(size)
    }
}
