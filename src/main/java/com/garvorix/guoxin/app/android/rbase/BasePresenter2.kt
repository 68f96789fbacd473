package com.garvorix.guoxin.app.android.rbase

import android.os.Handler
import android.os.Looper
import yc.a_2
import yc.b_2

abstract class BasePresenter2(protected var view: BaseViewMarker?) {
    private var startTime: Long = 0
    private val disposables = a_2()

    open fun onDestroy() {
        view = null
        disposables.a()
    }

    fun startLoading() {
        startTime = System.currentTimeMillis()
    }

    protected fun addDisposable(disposable: b_2?) {
        // A null disposable throws here instead of being added.
        disposables.d(disposable!!)
    }

    // Runs the task no earlier than one second after startLoading()
    protected fun delay(task: Runnable?) {
        val interval = System.currentTimeMillis() - startTime
        // Pads to one second: a task at 300 ms after startLoading() waits 700 ms, one at 1500 ms
        // runs at once.
        val delay = if (interval < 1000) 1000 - interval else 0
        Handler(Looper.getMainLooper()).postDelayed(task!!, delay)
    }
}
