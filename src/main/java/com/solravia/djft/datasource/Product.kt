package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Latest price of one farm product in a category, as listed on the farm tab.
 */
@Parcelize
data class Product(
    val productId: String,
    val name: String,
    val category: String,
    val price: String,
    val unit: String,
    val date: String,
) : Parcelable
