/*
 * Widens the Float to Double and hands the TextView to RedGreenColorUtils.
 */
package app.util

import android.widget.TextView
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils

object TextViewExtKt {
    @JvmStatic
    fun TextView.setRedGreenText(value: Float) {
        RedGreenColorUtils.setTextWithRedGreen(this, value.toDouble())
    }
}
