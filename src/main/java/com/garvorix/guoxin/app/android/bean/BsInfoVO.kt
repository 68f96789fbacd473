/*
 * Per-symbol buy, sell and held buy/sell counts as one immutable value.
 */
package com.garvorix.guoxin.app.android.bean

data class BsInfoVO(
    val symbol: String,
    val buyCount: Int,
    val sellCount: Int,
    val holdBuyCount: Int,
    val holdSellCount: Int
)
