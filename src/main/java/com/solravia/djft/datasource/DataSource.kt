/*
 * Retrofit API for fuel, gold, exchange-rate and farm prices. Fixed endpoints return lists; each
 * @Url method takes a whole relative path, so one method serves any city, brand or product.
 */
package com.solravia.djft.datasource

import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The vest data API. Lookups by key take the whole relative path (@Url), built by DataSourceImpl.
 */
interface DataSource {
    @GET("oil/latest")
    suspend fun getLatestGas(): List<Gas>

    @GET
    suspend fun getCyveVia(@Url city: String): List<Rank>

    /**
     * Single-item lookups are declared nullable, unlike the list endpoints.
     */
    @GET
    suspend fun getCityGas(@Url city: String): CityGas?

    @GET("metal/gold")
    suspend fun getGold(): List<Gold>

    @GET("metal/spot")
    suspend fun getGoldSpot(): List<GoldSpot>

    @GET("exchange/rate")
    suspend fun getRate(): List<Rate>

    @GET
    suspend fun getGoldBrand(@Url brand: String): GoldBrand?

    @GET("agriculture/latest")
    suspend fun getLatestProduct(): List<Product>

    @GET("agriculture/category")
    suspend fun getFarmCategory(): List<FarmCategory>

    @GET
    suspend fun getProduct(@Url productId: String): ProductDetail?
}
