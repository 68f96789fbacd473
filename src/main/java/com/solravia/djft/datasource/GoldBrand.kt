/*
 * Groups GoldProduct entries under one brand name, parcelable as one object.
 */
package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoldBrand(val brand: String, val products: List<GoldProduct>): Parcelable
