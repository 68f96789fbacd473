package com.djft.android

import app.elranix.AuthRepository
import app.elranix.PreferencesStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VestLoginTest {
    private val server = VestServer.server

    @Before
    fun setUp() {
        PreferencesStore.init(RuntimeEnvironment.getApplication())
    }

    /** Registers through the app's calls with the code the server sent to the address. */
    private fun register(email: String, password: String) = runBlocking {
        assertEquals(1, AuthRepository.verifyCode2(email).success)
        assertEquals(1, AuthRepository.register2(email, password, server.lastSmsCode(email)).success)
    }

    @Test
    fun loginKeepsTheSessionForTheNextStart() {
        register("a@b.cn", "secret1")

        val refused = runBlocking { AuthRepository.login("a@b.cn", "wrong") }
        assertEquals("wrong account or password", refused.msg)

        val response = runBlocking { AuthRepository.login("a@b.cn", "secret1") }
        assertEquals(1, response.success)
        assertEquals(true, PreferencesStore.getBoolean("is_login"))
        assertEquals(response.value, PreferencesStore.getString("token"))

        // A new start reads the stored session back.
        AuthRepository.markLoggedOut()
        AuthRepository.restoreSession()
        assertEquals(AuthRepository.AuthState.Login("a@b.cn", response.value!!), AuthRepository.authStateFlow.value)
    }

    @Test
    fun deletedAccountCanNoLongerLogIn() {
        register("gone@b.cn", "secret2")
        val token = runBlocking { AuthRepository.login("gone@b.cn", "secret2") }.value!!

        assertEquals(1, runBlocking { AuthRepository.deleteAccount2(token) }.success)
        AuthRepository.logout()

        assertEquals(AuthRepository.AuthState.LoggedOut(false), AuthRepository.authStateFlow.value)
        assertEquals(0, runBlocking { AuthRepository.login("gone@b.cn", "secret2") }.success)
    }
}
