/*
 * Sends events to MobclickAgent only when UrlConstants.IS_RELEASE is set. trackDomainSpeedTest
 * goes through logEvent, so it is gated the same way.
 */
package app.util

import android.content.Context
import com.garvorix.guoxin.app.android.configs.UrlConstants
import com.umeng.analytics.MobclickAgent

class UmengAnalytics(private val context: Context) : Analytics {
    override fun trackDomainSpeedTest(args: Map<String, String>) {
        Analytics.AnalyticsDefaults.trackDomainSpeedTest(this, args)
    }

    override fun logEvent(eventID: String, args: Map<String, String>) {
        if (!UrlConstants.IS_RELEASE) {
            return
        }
        MobclickAgent.onEvent(context, eventID, args)
    }
}
