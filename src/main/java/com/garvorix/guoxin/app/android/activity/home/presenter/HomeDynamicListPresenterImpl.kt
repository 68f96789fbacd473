/*
 * Loads a home dynamic list whose category depends on whether the current user has deposited, as
 * reported by UserBean. checkDeposit remembers the last status it saw and reloads only when that
 * status changes, so repeated calls do not refetch. Results reach the view until onDestroy clears
 * it.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import api.MiscApi
import api.Result
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeDynamicListListener
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeDynamicListPresenter
import com.garvorix.guoxin.app.android.bean.UserBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeDynamicListPresenterImpl(
    var view: HomeDynamicListListener?,
    private val lifecycleScope: CoroutineScope
) : HomeDynamicListPresenter, KoinComponent {
    private val apiHome: MiscApi by inject()

    override fun isDeposited(): Boolean {
        return UserBean.isDeposited()
    }

    /**
     * Null means checkDeposit has not yet triggered a fetch.
     */
    private var lastDepositStatus: Boolean? = null

    override fun checkDeposit() {
        val deposited = isDeposited()
        // For example, if the first call sees true, it fetches 121. A second call that sees true
        // is skipped. A later call that sees false fetches 122.
        if (lastDepositStatus == null || lastDepositStatus != deposited) {
            lastDepositStatus = deposited
            fetchDynamicList(deposited)
        }
    }

    /**
     * Calling this directly does not update lastDepositStatus, so a following checkDeposit
     * compares against its own last value.
     */
    override fun fetchDynamicList(isDeposited: Boolean) {
        // The list category differs for users who have deposited
        val cateId = if (isDeposited) "121" else "122"
        lifecycleScope.launch {
            when (val result = apiHome.fetchByType(cateId)) {
                is Result.SuccessResult -> {
                    view?.onGetDynamicList(result.value)
                }
                is Result.ErrorResult -> {

                }
            }
        }

    }

    override fun onDestroy() {
        view = null
    }
}
