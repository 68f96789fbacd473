package com.djft.android

import app.elranix.AuthRepository
import app.elranix.PreferencesStore
import app.elranix.vestModule
import com.solravia.djft.datasource.DataSourceImpl
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VestLoginTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun loginKeepsTheSessionForTheNextStart() {
        // The account server accepts one user and hands out a token made from the account name.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val form = request.body.readUtf8().split('&').associate {
                    it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
                }
                val ok = request.path == "/eh/login" && form["account"] == "a@b.cn" && form["password"] == "secret1"
                val body = if (ok) """{"success":1,"value":"token-${form["account"]}"}"""
                else """{"success":0,"code":"401","msg":"wrong account or password"}"""
                return MockResponse().setBody(body)
            }
        }
        server.start()
        DataSourceImpl.baseUrl = server.url("/").toString()
        startKoin { modules(vestModule) }
        PreferencesStore.init(RuntimeEnvironment.getApplication())

        val refused = runBlocking { AuthRepository.login("a@b.cn", "wrong") }
        assertEquals("wrong account or password", refused.msg)

        val response = runBlocking { AuthRepository.login("a@b.cn", "secret1") }
        assertEquals(1, response.success)
        assertEquals(true, PreferencesStore.getBoolean("is_login"))
        assertEquals("token-a@b.cn", PreferencesStore.getString("token"))

        // A new start reads the stored session back.
        AuthRepository.markLoggedOut()
        AuthRepository.restoreSession()
        assertEquals(AuthRepository.AuthState.Login("a@b.cn", "token-a@b.cn"), AuthRepository.authStateFlow.value)
    }
}
