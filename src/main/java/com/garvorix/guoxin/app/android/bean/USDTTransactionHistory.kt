package com.garvorix.guoxin.app.android.bean

/**
 * USDT交易记录
 */
data class USDTTransactionHistory(
    val total: Int,
    val pageSize: Int,
    val currentPage: Int,
    val resultList: List<USDTTransactionItem>
)
