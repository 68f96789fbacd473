/*
 * One transaction row; @JvmField lets Java read each value directly as a field.
 */
package com.garvorix.guoxin.app.android.bean

data class USDTTransactionItem(
    @JvmField val orderId: String,
    @JvmField val amount: Double,
    @JvmField val createTime: String,
    @JvmField val address: String,
    @JvmField val status: String,
)
