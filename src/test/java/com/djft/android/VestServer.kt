package com.djft.android

import com.solravia.djft.datasource.DataSourceImpl
import stubs.server.StandInServer

/**
 * One stand-in server for the vest tests of a run: DataSourceImpl and AuthRepository keep the
 * first base URL they are built with, so every vest test points them at this one.
 */
object VestServer {
    val server: StandInServer by lazy {
        StandInServer(11).start().also { DataSourceImpl.baseUrl = it.url() + "/vest/" }
    }
}
