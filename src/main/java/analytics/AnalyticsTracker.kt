package analytics

import api.RequestApi
import api.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Reports app events to the event endpoint (RequestApi). The fire-and-forget forms run in the
 * app's coroutine scope; trackSuspend waits and tells whether the server took the event.
 */
object AnalyticsTracker : KoinComponent {
    private val requestApi: RequestApi by inject()
    private val scope: CoroutineScope by inject()

    @JvmStatic
    fun track(page: AnalyticsPage, value: String?) {
        scope.launch { trackSuspend(page, value) }
    }

    suspend fun trackSuspend(page: AnalyticsPage, value: String?): Boolean =
        requestApi.postRequest(page.name, value ?: "") is Result.SuccessResult

    @JvmStatic
    fun trackPage(page: AnalyticsPage, value: String?) {
        track(page, value)
    }

    /**
     * Actions come from web pages, named by the page itself.
     */
    @JvmStatic
    fun trackAction(actionType: String, linkNumber: String?) {
        scope.launch { requestApi.postRequest(actionType, linkNumber ?: "") }
    }
}
