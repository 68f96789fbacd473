/*
 * A Retrofit GET whose whole address is the caller's url argument; the response body comes back as
 * a String.
 */
package com.garvorix.guoxin.app.android.activity.quotation.datasource

import retrofit2.http.GET
import retrofit2.http.Url

interface HtmlService {

    @GET
    suspend fun getRawHtml(@Url url: String): String

}
