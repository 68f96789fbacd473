/*
 * One gold product's name, price, unit and date, all strings, parcelable.
 */
package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoldProduct(val name: String, val price: String, val unit: String, val date: String): Parcelable
