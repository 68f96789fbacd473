/*
 * Loads home-page announcements through two requests launched side by side on the given scope, and
 * passes each result to the view as its own list. The first request turns every fetched item into
 * a type-0 entry that links to a detail page. The second builds up to three type-1 entries, one
 * for each non-empty group in the status response. Because the two coroutines can finish in either
 * order, the view receives two separate callbacks per call. A failed request produces no callback.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import api.MiscApi
import api.Result
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeAnnouncementListener
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeAnnouncementPresenter
import com.garvorix.guoxin.app.android.bean.HomeAnnouncementVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeAnnouncementPresenterImpl(
    var view: HomeAnnouncementListener?,
    private val lifecycleScope: CoroutineScope) : HomeAnnouncementPresenter, KoinComponent {
    private val apiHome: MiscApi by inject()

    override fun getAnnouncement() {
        lifecycleScope.launch {
            when(val result = apiHome.fetchAll()){
                is Result.SuccessResult -> {
                    val list = result.value.map {
                        // Type 0 marks entries from the full list; each keeps its own id so the
                        // detail page can be opened.
                        HomeAnnouncementVO(type = 0, title = it.title, id = it.id, jump = "notices_detail")
                    }
                    view?.onGetAnnouncement(list)
                }
                is Result.ErrorResult -> {
                }

            }
        }

        lifecycleScope.launch {
            when(val result = apiHome.fetchStatus()){
                is Result.SuccessResult -> {
                    val list = arrayListOf<HomeAnnouncementVO>()
                    // Comparing with true treats a null group like an empty one, so that entry is
                    // skipped instead of failing.
                    if (result.value.calendars?.isNotEmpty() == true){
                        list += HomeAnnouncementVO(
                            type = 1,
                            title = result.value.calendars.first().title,
                            id = "",
                            jump = "notices_calendars")
                    }

                    if (result.value.flashs?.isNotEmpty() == true){
                        list += HomeAnnouncementVO(
                            type = 1,
                            title = result.value.flashs.first().body,
                            id = "",
                            jump = "notices_flashs")
                    }

                    if (result.value.articles?.isNotEmpty() == true){
                        list += HomeAnnouncementVO(
                            type = 1,
                            title = result.value.articles.first().title,
                            id = result.value.articles.first().id,
                            jump = "notices_articles")
                    }
                    // The view is still called when all three groups are null or empty, and then
                    // receives an empty list.
                    view?.onGetAnnouncement(list)
                }
                is Result.ErrorResult -> {

                }
            }

        }
    }

    override fun onDestroy() {
        // Clearing the view makes results that arrive after destroy be dropped. The coroutines
        // themselves are left to the scope to cancel.
        view = null
    }
}
