/*
 * Describes a product through a keyCode for case-insensitive lookup, a decimal format pattern
 * sized by scale, and a showName that combines simpleName and code. Equality and hashing use only
 * the fixed constructor fields, so changing simpleName, showName or formatStr never affects map or
 * set membership.
 */
package com.garvorix.guoxin.quotation

import java.util.Locale

class Symbol(
    val originalCode: String,
    var simpleName: String,
    val canTrade: Boolean,
    val scale: Int,
    val type: String,
    val onlyBuyUp: Boolean
) {
    val keyCode: String = originalCode.uppercase(Locale.ENGLISH)
    var formatStr: String
    /**
     * Built once at construction, so later edits to simpleName do not update it.
     */
    var showName: String = "$simpleName($originalCode)"

    init {
        // 格式化数组展示
        val sb = StringBuffer()
        for (i in 0 until scale) {
            sb.append("0")
        }
        formatStr = "0."
        // A scale of 3 gives "0.000", and a scale of 0 gives "0".
        if (scale != 0) formatStr += sb else formatStr = "0"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance never equals a Symbol.
        if (javaClass != other?.javaClass) return false

        other as Symbol

        if (originalCode != other.originalCode) return false
        if (canTrade != other.canTrade) return false
        if (scale != other.scale) return false
        if (type != other.type) return false
        if (onlyBuyUp != other.onlyBuyUp) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, which keeps the two consistent.
        var result = originalCode.hashCode()
        result = 31 * result + canTrade.hashCode()
        result = 31 * result + scale
        result = 31 * result + type.hashCode()
        result = 31 * result + onlyBuyUp.hashCode()
        return result
    }

    override fun toString(): String {
        return "Symbol(originalCode='$originalCode', simpleName='$simpleName', canTrade=$canTrade, scale=$scale, type='$type', onlyBuyUp=$onlyBuyUp, formatStr='$formatStr', keyCode='$keyCode', showName='$showName')"
    }
}
