/*
 * Immutable title holder that can travel through a Parcel, such as Intent extras.
 */
package com.garvorix.guoxin.app.android.bean

import android.os.Parcel
import android.os.Parcelable

data class CalendarInfoVO(val title: String) : Parcelable {
    /**
     * Reads back the single string that writeToParcel writes; a null read becomes an empty title,
     * so the field stays non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalendarInfoVO> {
        override fun createFromParcel(parcel: Parcel): CalendarInfoVO {
            return CalendarInfoVO(parcel)
        }

        override fun newArray(size: Int): Array<CalendarInfoVO?> {
            return arrayOfNulls(size)
        }
    }
}
