/*
 * Calls the account endpoints of a login data source. Each call joins baseUrl with a fixed path
 * and sends the shared channel. Any exception becomes a Response with code 500 and the exception's
 * message instead of being thrown.
 */
package com.solravia.djft.datasource

/**
 * baseUrl is joined by plain string concatenation, so it must end with a slash for paths such as
 * eh/login to join correctly.
 */
class ApiLogin(
    private val dataSource: LoginDataSource,
    private val baseUrl: String,
    private val channel: String
) {
    /**
     * The token is passed unchanged as the authorization value.
     */
    suspend fun deleteAccount(token: String): Response = try {
        dataSource.deleteAccount(
            url = baseUrl + "eh/user",
            channel = channel,
            authorization = token
        )
    } catch (e: Exception) {
        // The fallback Response carries 0 and code 500, and msg is null when the exception has no
        // message.
        Response(0, code = "500", msg = e.message)
    }

    suspend fun login(account: String, password: String): Response = try {
        dataSource.login(
            url = baseUrl + "eh/login",
            channel = channel,
            account = account,
            password = password
        )
    } catch (e: Exception) {
        Response(0, code = "500", msg = e.message)
    }

    suspend fun register(
        account: String,
        password: String,
        verCode: String
    ): Response = try {
        dataSource.register(
            url = baseUrl + "eh/register",
            channel = channel,
            account = account,
            password = password,
            verCode = verCode
        )
    } catch (e: Exception) {
        Response(0, code = "500", msg = e.message)
    }

    /**
     * The parameters come in the order account, verCode, password, unlike register, so named
     * arguments keep the mapping right.
     */
    suspend fun resetPassword(
        account: String,
        verCode: String,
        password: String
    ): Response = try {
        dataSource.resetPassword(
            url = baseUrl + "eh/password/reset",
            channel = channel,
            account = account,
            verCode = verCode,
            password = password
        )
    } catch (e: Exception) {
        Response(0, code = "500", msg = e.message)
    }

    suspend fun verifyCode(account: String): Response = try {
        dataSource.verifyCode(
            url = baseUrl + "eh/vercode",
            channel = channel,
            account = account
        )
    } catch (e: Exception) {
        Response(0, code = "500", msg = e.message)
    }
}
