/*
 * Loads the raw HTML page for an index title and exposes it as an RxJava Flowable. Each call
 * starts a coroutine in viewModelScope that emits its result into one shared PublishSubject.
 */
package com.garvorix.guoxin.app.android.activity.quotation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvorix.guoxin.app.android.activity.quotation.datasource.HtmlService
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class IndexDetailViewModel : ViewModel(), KoinComponent {

    private val htmlService: HtmlService by inject()

    private val resultSubject: PublishSubject<String> = PublishSubject.create()

    fun getRawHtml(titleName: String): Flowable<String> {
        // For example, titleName "abc" gives ".../index_abc.html".
        val path = "https://documents.example/technicals/index_${titleName}.html"
        viewModelScope.launch {
            val result = htmlService.getRawHtml(path)
            resultSubject.onNext(result)
        }
        // PublishSubject does not replay, so a subscriber sees only values emitted after it
        // subscribes, including results of other calls. BUFFER queues values that a slow
        // subscriber has not requested yet.
        return resultSubject.toFlowable(BackpressureStrategy.BUFFER)
    }
}
