package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A farm product with its national average price and the prices of single markets.
 */
@Parcelize
data class ProductDetail(
    val productId: String,
    val name: String,
    val price: String?,
    val market: List<MarketPrice>?,
) : Parcelable {
    @Parcelize
    data class MarketPrice(
        val market: String,
        val price: String,
        val unit: String,
        val date: String,
    ) : Parcelable
}
