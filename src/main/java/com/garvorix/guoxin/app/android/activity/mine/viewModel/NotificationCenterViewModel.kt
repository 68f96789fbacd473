/*
 * Backs a notification history screen that loads in pages and tracks a selected item in Compose
 * state. The UI sends Action values to action(), which routes them to reload or fetchList.
 * fetchList runs one request at a time in viewModelScope, merges the page into the current Success
 * list without duplicate ids, and publishes a new State. currentPage and fetchJob are shared by
 * these paths, so FetchList has to come before LoadMore for paging to start from page 1.
 */
package com.garvorix.guoxin.app.android.activity.mine.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ReportApi
import api.Result
import com.garvorix.guoxin.app.android.bean.HistoryData
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationCenterViewModel : ViewModel(), KoinComponent {
    
    sealed interface State {
        data object Loading : State
        data class Success(
            val list: List<HistoryData.HistoryList>,
            val selectedID: Int?,
            val hasMore: Boolean,
        ) : State
        data class Error(val message: String?) : State
    }

    sealed interface Action {
        data class FetchList(val deeplinkID: Int?) : Action
        data class ClickItem(val id: Int) : Action
        data object LoadMore : Action
        data object ClickBack : Action
    }

    var state by mutableStateOf<State>(State.Loading)
        private set

    private val apiJPush: ReportApi by inject()
    private var currentPage = 1
    private var fetchJob: Job? = null

    private fun fetchList(page: Int = 1, deeplinkID: Int? = null, clearPrevious: Boolean = false) {
        val pageSize = 10
        // Cancelling the earlier job here, and calling ensureActive after the request, stops a
        // superseded response from overwriting state.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            val result = apiJPush.getPageInfo(page, pageSize)
            ensureActive()
            when (result) {
                is Result.SuccessResult<HistoryData> -> {
                    // The list starts empty on reload, or when the current state is Loading or
                    // Error.
                    val oldList = if (clearPrevious) emptyList() else (state as? State.Success)?.list ?: emptyList()
                    // Drops items whose id is already shown: old ids 1 to 10 plus a page of 9 to
                    // 18 leaves 11 to 18.
                    val newItems = result.value.resultList.filterNot { new ->
                        oldList.any { it.id == new.id }
                    }
                    val mergedList = oldList + newItems
                    
                    // Only reload passes a deeplink, and if that id is not in this page,
                    // selectedID becomes null.
                    val targetId = if (deeplinkID != null) {
                        // 精准匹配刚拉取到的这一批
                        newItems.find { it.id == deeplinkID }?.id 
                    } else null

                    state = State.Success(
                        list = mergedList,
                        selectedID = targetId,
                        hasMore = result.value.resultList.size == pageSize
                    )
                }
                is Result.ErrorResult -> {
                    // An empty message becomes null.
                    state = State.Error(result.message.takeIf { it.isNotEmpty() })
                }
            }
        }
    }

    private fun reload(deeplinkID: Int?) {
        currentPage = 1
        fetchList(deeplinkID = deeplinkID, clearPrevious = true)
    }

    fun action(action: Action) {
        when (action) {
            is Action.FetchList -> {
                reload(action.deeplinkID)
            }
            is Action.LoadMore -> {
                // A LoadMore that arrives during any fetch is ignored, so the page counter
                // advances once per request.
                if (fetchJob?.isActive != true) {
                    currentPage++
                    fetchList(currentPage, clearPrevious = false)
                }
            }
            is Action.ClickItem -> {
                (state as? State.Success)?.let {
                    state = it.copy(selectedID = action.id)
                }
            }
            is Action.ClickBack -> {
                (state as? State.Success)?.let {
                    state = it.copy(selectedID = null)
                }
            }
        }
    }
}
