package com.solravia.djft.datasource

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//遍历gas->gas[i]以Gas为单位，->gas[i].citycode -> gas[i].gasoline98...
@Parcelize
data class Gas(val city: String, val citycode: String, val gasoline92: String, val gasoline95: String, val gasoline98: String,
               val dieselfuel: String , val date: String):Parcelable
