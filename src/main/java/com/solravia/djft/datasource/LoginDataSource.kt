/*
 * Retrofit API for sign-in, sign-up, password reset, sending a code and removing an account. The
 * address is passed per call rather than fixed, and the channel header goes on every request.
 */
package com.solravia.djft.datasource

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The account endpoints. ApiLogin passes the full address of each call; the channel goes in a
 * header, and the token as the authorization header.
 */
interface LoginDataSource {
    /**
     * Sends account and password as form fields in the body.
     */
    @FormUrlEncoded
    @POST
    suspend fun login(
        @Url url: String,
        @Header("channel") channel: String,
        @Field("account") account: String,
        @Field("password") password: String,
    ): Response

    @FormUrlEncoded
    @POST
    suspend fun register(
        @Url url: String,
        @Header("channel") channel: String,
        @Field("account") account: String,
        @Field("password") password: String,
        @Field("verCode") verCode: String,
    ): Response

    /**
     * verCode comes before password here, the reverse of register, so positional callers must
     * follow this order.
     */
    @FormUrlEncoded
    @POST
    suspend fun resetPassword(
        @Url url: String,
        @Header("channel") channel: String,
        @Field("account") account: String,
        @Field("verCode") verCode: String,
        @Field("password") password: String,
    ): Response

    @FormUrlEncoded
    @POST
    suspend fun verifyCode(
        @Url url: String,
        @Header("channel") channel: String,
        @Field("account") account: String,
    ): Response

    /**
     * A DELETE with no body, so only the headers say which account is removed.
     */
    @DELETE
    suspend fun deleteAccount(
        @Url url: String,
        @Header("channel") channel: String,
        @Header("authorization") authorization: String,
    ): Response
}
