/*
 * Converts dp to pixels with the application context's display density, and exposes that context
 * and its resources.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication

object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val displayMetrics = getAppContext().resources.displayMetrics
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (dp * displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun getAppContext(): Context {
        return MainApplication.getContext()
    }

    @JvmStatic
    fun getAppResources(): Resources {
        return getAppContext().resources
    }
}
