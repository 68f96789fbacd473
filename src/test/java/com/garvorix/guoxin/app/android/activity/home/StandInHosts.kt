package com.garvorix.guoxin.app.android.activity.home

import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import stubs.server.StandInServer

/** Starts the stand-in server for one test and points the app's hosts at it through the host list. */
class StandInHosts : ExternalResource() {
    val server = StandInServer()

    override fun before() {
        server.start()
        System.setProperty("guoxin.standin.url", server.url())
        val repo = GlobalContext.get().get<NodeConfigRepo>()
        runBlocking { repo.testHostAndGetBest(repo.getHostList(repo.getBaseHost(0))) }
    }

    override fun after() {
        System.clearProperty("guoxin.standin.url")
        server.shutdown()
    }
}
