/*
 * Declares the analytics contract, and AnalyticsDefaults gives trackDomainSpeedTest a shared body
 * that forwards the args to logEvent under DomainSpeedTest.
 */
package app.util

interface Analytics {
    fun trackDomainSpeedTest(args: Map<String, String>)
    fun logEvent(eventID: String, args: Map<String, String>)

    object AnalyticsDefaults {
        @JvmStatic
        fun trackDomainSpeedTest(analytics: Analytics, args: Map<String, String>) {
            analytics.logEvent("DomainSpeedTest", args)
        }
    }
}
