/*
 * Wraps Gas records in one Parcelable object passed as a unit.
 */
package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GasWrapper(val gas: List<Gas>):Parcelable
