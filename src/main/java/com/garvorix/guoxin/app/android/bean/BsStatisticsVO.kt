/*
 * Pairs two BsInfoVO count sets under the keys LLG and LLS.
 */
package com.garvorix.guoxin.app.android.bean

data class BsStatisticsVO(
    val LLG: BsInfoVO,
    val LLS: BsInfoVO
)
