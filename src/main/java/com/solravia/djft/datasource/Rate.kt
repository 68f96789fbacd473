package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Exchange rate of one currency against the yuan: name is the currency's Chinese name, currency
 * its code (e.g. USD), rate the yuan for one unit, date the update time.
 */
@Parcelize
data class Rate(val name: String, val currency: String, val rate: String, val date: String) : Parcelable
