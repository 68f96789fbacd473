/*
 * Polls the quotation for the current code and sends each result to the view while the page is
 * showing. onResume marks the page visible and starts the loop in getQuotation, and onPause only
 * clears the flag, so the loop ends after its next wait. setCode has to come before onResume,
 * because the loop copies the code once when it starts.
 */
package com.garvorix.guoxin.app.android.activity.main.presenter

import app.ids.LifecycleService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.main.view.BaseQuotationView
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import api.PlatformApi
import api.Result.ErrorResult
import api.Result.SuccessResult

open class BaseQuotationPresenter<V : BaseQuotationView>(v: V, private val lifecycleScope: CoroutineScope) :
  BasePresenter2<V>(v), KoinComponent {
  companion object {
    private const val DELAY = 2000L
  }
  private var code: String? = null
  private var isShowing = false

  /** 请求数据的Job，这是为了避免请求中再次发出网络请求 */
  private var job: Job? = null
  private val apiQuotation: PlatformApi by inject()
  private val marsUtils: LifecycleService by inject()

  fun getQuotation() {
    LogUtils.dTag("RDTest", "hq getQuotation code=$code")
    val c = code
    // With no code, the view gets an empty list for page 1 and no request is made.
    if (c.isNullOrEmpty()) {
      getView()?.onGetList(1, emptyList<Any>(), false)
      return
    }
    // Only one polling loop runs at a time, so a resume during polling keeps the loop that is
    // already running.
    if (job?.isActive == true) {
      return
    }
    // Poll the quotation every DELAY ms while the page is showing
    job = lifecycleScope.launch {
      var r = apiQuotation.getNotice(c)
      while (true) {
        when (r) {
          is SuccessResult -> {
            getView()?.onGetList(1, r.value, false)
          }
          is ErrorResult -> {
            // A 404 counts as a network error, and any other error shows its message.
            if (r.code == 404) {
              getView()?.onNetworkError()
            } else {
              getView()?.onShowToast(r.message)
            }
          }
        }
        delay(DELAY)
        // This is checked after each wait, so a pause stops the polling within DELAY ms.
        if (marsUtils.isStopped() || !isShowing) {
          return@launch
        }
        r = apiQuotation.getNotice(c)
      }
    }
  }

  fun onPause() {
    isShowing = false
  }

  fun onResume() {
    isShowing = true
    LogUtils.dTag("RDTest", "hq onResume code res")
    getQuotation()
  }

  fun setCode(code: String) {
    this.code = code
  }
}
