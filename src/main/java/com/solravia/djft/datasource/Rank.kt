package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One row of the fuel price ranking: the city and its price in 元/升.
 */
@Parcelize
data class Rank(val city: String, val price: String) : Parcelable
