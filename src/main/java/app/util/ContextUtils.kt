/*
 * Walks a Context's wrapper chain through baseContext until it reaches an Activity, returning null
 * at the first context that is neither an Activity nor a ContextWrapper.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    @JvmStatic
    fun Context.findActivity(): Activity? {
        var context: Context? = this
        while (context != null) {
            if (context is Activity) {
                return context
            } else if (context is ContextWrapper) {
                context = context.baseContext
            } else {
                return null
            }
        }
        return null
    }
}
