/*
 * Groups three nullable lists; any of them may be null, not just empty.
 */
package com.garvorix.guoxin.app.android.bean

data class HomeInfoVO(
    val calendars: List<CalendarInfoVO>?,
    val flashs: List<FlashInfoVO>?,
    val articles: List<ArticleInfoVO>?
)
