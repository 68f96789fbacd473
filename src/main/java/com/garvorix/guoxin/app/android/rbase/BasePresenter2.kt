/*
 * Base presenter that holds a nullable view and a set of Rx subscriptions, which onDestroy
 * releases together. startLoading records a timestamp that delay later measures from before it
 * posts work to the main thread.
 */
package com.garvorix.guoxin.app.android.rbase

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class BasePresenter2<V : BaseViewMarker>(@JvmField protected var view: V?) {
    private var startTime: Long = 0
    private val disposables = CompositeDisposable()

    fun getView(): V? = view

    open fun onDestroy() {
        // After this, getView() returns null, so callers can tell the screen is gone; clear()
        // disposes the subscriptions but leaves the container reusable.
        view = null
        disposables.clear()
    }

    fun startLoading() {
        startTime = System.currentTimeMillis()
    }

    protected fun addDisposable(disposable: Disposable?) {
        disposables.add(disposable!!)
    }

    // Runs the task no earlier than one second after startLoading()
    protected fun delay(task: Runnable?) {
        val interval = System.currentTimeMillis() - startTime
        // If 300 ms have elapsed the delay is 700 ms, and after 1500 ms it is 0. Without
        // startLoading, startTime stays 0, so the task posts at once.
        val delay = if (interval < 1000) 1000 - interval else 0
        Handler(Looper.getMainLooper()).postDelayed(task!!, delay)
    }
}
