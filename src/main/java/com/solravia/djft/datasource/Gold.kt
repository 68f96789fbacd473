/*
 * Parcelable gold price entry keyed by brandId; every field is a string.
 */
package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Gold(val brandId: String, val brand: String, val price: String, val unit: String, val date: String): Parcelable
