package com.solravia.djft.datasource

import android.os.Parcel
import android.os.Parcelable

/**
 * One price adjustment of a city's fuels. CityGas writes and reads these inline, so the CREATOR
 * is written by hand and the field order must match writeToParcel.
 */
data class History(
    val date: String,
    val gasoline92: String,
    val gasoline95: String,
    val gasoline98: String,
    val dieselfuel: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(gasoline92)
        parcel.writeString(gasoline95)
        parcel.writeString(gasoline98)
        parcel.writeString(dieselfuel)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<History> = object : Parcelable.Creator<History> {
            override fun createFromParcel(parcel: Parcel): History = History(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<History?> = arrayOfNulls(size)
        }
    }
}
