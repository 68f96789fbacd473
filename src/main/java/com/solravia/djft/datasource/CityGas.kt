/*
 * Carries one city's fuel prices, a date and a list of History records as an Android Parcelable.
 * writeToParcel writes seven strings, then the history count and each entry; Creator reads them
 * back in the same order, so both sides must change together.
 */
package com.solravia.djft.datasource

import android.os.Parcel
import android.os.Parcelable

data class CityGas(
    val city: String,
    val citycode: String,
    /** 92号汽油 */
    val gasoline92: String,
    /** 95号汽油 */
    val gasoline95: String,
    /** 98号汽油 */
    val gasoline98: String,
    /** 柴油 */
    val dieselfuel: String,
    val date: String,
    val history: List<History>,
) : Parcelable {

    class Creator : Parcelable.Creator<CityGas> {
        override fun createFromParcel(parcel: Parcel): CityGas {
            return CityGas(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                mutableListOf<History>().apply {
                    // The count written before the entries sets how many History records to read;
                    // zero gives an empty list.
                    repeat(parcel.readInt()) {
                        add(History.CREATOR.createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<CityGas?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CityGas> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(city)
            writeString(citycode)
            writeString(gasoline92)
            writeString(gasoline95)
            writeString(gasoline98)
            writeString(dieselfuel)
            writeString(date)
            writeInt(history.size)
            history.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
