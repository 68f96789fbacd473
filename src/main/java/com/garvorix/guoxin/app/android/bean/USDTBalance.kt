package com.garvorix.guoxin.app.android.bean

/**
 * USDT的余额
 */
data class USDTBalance(
    val balance: Double
)
