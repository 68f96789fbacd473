/*
 * Parcelable pair of product id and name. createFromParcel reads them in the order writeToParcel
 * writes them.
 */
package com.solravia.djft.datasource

import android.os.Parcel
import android.os.Parcelable

data class FarmProduct(val productId: String, val name: String) : Parcelable {
    /**
     * FarmCategory also calls this to write each product inline into its own parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(productId)
        writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FarmProduct> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            FarmProduct(readString()!!, readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<FarmProduct?>(size)
    }
}
