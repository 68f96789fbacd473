/*
 * Holds one page of history entries: the current page number, the page size, and that page's list
 * of nested entry records.
 */
package com.garvorix.guoxin.app.android.bean

data class HistoryData(
    val currentPage: Int,
    val pageSize: Int,
    val resultList: List<HistoryList>
) {
    data class HistoryList(
        val createTime: String,
        val customerId: String,
        val employeeId: String,
        val employeeName: String,
        val id: Int,
        val message: String,
        val title: String
    )
}
