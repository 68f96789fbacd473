/*
 * Immutable holder for a flash item's body text, compared by value.
 */
package com.garvorix.guoxin.app.android.bean

data class FlashInfoVO(val body: String)
