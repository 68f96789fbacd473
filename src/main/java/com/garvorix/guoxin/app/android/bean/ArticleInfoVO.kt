/*
 * Immutable value holding an article's id and title, compared by both.
 */
package com.garvorix.guoxin.app.android.bean

data class ArticleInfoVO(val id: String, val title: String)
