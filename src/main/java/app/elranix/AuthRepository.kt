/*
 * Holds the login state in memory and in PreferencesStore, and forwards account requests to
 * apiLogin. authState starts as LoggedOut(first = true), and only restoreSession, login, logout
 * and markLoggedOut replace it. Observers read it through authStateFlow. login and logout write
 * the three keys that restoreSession reads back, so PreferencesStore.init must run before any of
 * them.
 */
package app.elranix

import com.solravia.djft.datasource.ApiLogin
import com.solravia.djft.datasource.Response
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AuthRepository : KoinComponent {
    sealed interface AuthState {
        data class Login(val email: String, val token: String) :
            AuthState {
            /**
             * The name shown for the logged-in user: the email.
             */
            fun displayName(): String = email
        }

        data class LoggedOut(val first: Boolean) : AuthState {
            /**
             * True only for the initial state, when no session has been restored; markLoggedOut
             * then clears it, so the login page is offered once.
             */
            fun isExpired(): Boolean = first
        }
    }

    /**
     * Resolved from Koin on first use.
     */
    private val apiLogin: ApiLogin by inject()

    suspend fun deleteAccount2(token: String): Response = apiLogin.deleteAccount(token)

    /**
     * StateFlow drops a value equal to the current one, so logout followed by markLoggedOut emits
     * only once.
     */
    private val authState =
        MutableStateFlow<AuthState>(AuthState.LoggedOut(first = true))
    val authStateFlow: StateFlow<AuthState> = authState.asStateFlow()

    suspend fun verifyCode2(code: String): Response = apiLogin.verifyCode(code)

    fun restoreSession() {
        // Missing keys read as false or as empty strings, so with no saved login the state is left
        // as it was.
        val isLoggedIn = PreferencesStore.getBoolean("is_login")
        if (isLoggedIn) {
            val email = PreferencesStore.getString("login_email")
            val token = PreferencesStore.getString("token")
            authState.value = AuthState.Login(email = email, token = token)
        }
    }

    fun isValidEmail(email: String): Boolean {
        val regex =
            Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
        return regex.matches(email)
    }

    fun isValidPassword(password: String): Boolean {
        return password.length >= 6
    }

    suspend fun login(email: String, password: String): Response {
        val response = apiLogin.login(email, password)
        if (response.success == 1) {
            val token = response.value
            // A success without a token returns a replacement Response and stores nothing.
            if (token == null) {
                return Response(0, null, "token_null", "token is null")
            }
            PreferencesStore.putBoolean2("is_login", true)
            PreferencesStore.putString2("login_email", email)
            PreferencesStore.putString2("token", token)
            authState.value = AuthState.Login(email = email, token = token)
        }
        return response
    }

    fun logout() {
        PreferencesStore.putBoolean2("is_login", false)
        PreferencesStore.putString2("login_email", "")
        PreferencesStore.putString2("token", "")
        authState.value = AuthState.LoggedOut(first = false)
    }

    /**
     * Changes only the in-memory state; the saved keys stay, so a later restoreSession logs the
     * user back in.
     */
    fun markLoggedOut() {
        authState.value = AuthState.LoggedOut(first = false)
    }

    suspend fun register2(email: String, password: String, code: String): Response = apiLogin.register(email, password, code)

    suspend fun resetPassword2(password: String, token: String, verifyToken: String): Response = apiLogin.resetPassword(password, token, verifyToken)
}
