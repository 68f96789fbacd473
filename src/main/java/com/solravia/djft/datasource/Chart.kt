/*
 * Parcelable pair of a price and a date, both held as strings.
 */
package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Chart(
    val price: String,
    val date: String,
): Parcelable
