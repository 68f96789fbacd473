/*
 * Parcelable spot quote holding open, high, low and close prices as strings, plus unit and date.
 */
package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoldSpot(val id: String, val name: String, val open: String, val high: String, val low: String,
                    val close: String, val unit: String, val date: String): Parcelable
