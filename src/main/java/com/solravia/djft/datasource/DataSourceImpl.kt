/*
 * Singleton that serves the app's oil, gold, exchange-rate and farm-product data by forwarding
 * each DataSource call to a Retrofit proxy of the same interface, which parses replies with Gson.
 * Every method catches any exception instead of propagating it. Calls that return lists fall back
 * to an empty list. Single-object calls (city gas, gold brand, product) fall back to null. Calls
 * that take a parameter build a relative path string from it and pass that path to the proxy.
 */
package com.solravia.djft.datasource

import converter.GsonConverterFactory
import retrofit2.Retrofit

object DataSourceImpl : DataSource {
    /**
     * Base address of the vest data API; the account API (ApiLogin) shares it. Set it before the
     * first request to point the app at another server; the system property "guoxin.standin.url"
     * (see UrlConstants.getBaseUrls) points it at the local stand-in server's /vest/ API.
     */
    var baseUrl: String = System.getProperty("guoxin.standin.url")?.let { it.trimEnd('/') + "/vest/" }
        ?: "https://api.example/"

    /**
     * The proxy is built on first access, so baseUrl is read only once, at that point.
     */
    private val api by lazy {
        Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build()
                .create(DataSource::class.java)
    }

    override suspend fun getLatestGas() = try {
        api.getLatestGas()
    } catch (ignore: Exception) {
        emptyList<Gas>()
    }

    override suspend fun getCyveVia(city: String) = try {
        // For city "shanghai" the proxy receives "oil/rank/shanghai"; the city is placed into the
        // path as given.
        api.getCyveVia("oil/rank/$city")
    } catch (ignore: Exception) {
        emptyList<Rank>()
    }

    /**
     * Unlike the list calls, a failure here yields null, so callers must handle a missing result.
     */
    override suspend fun getCityGas(city: String) = try {
        api.getCityGas("oil/city/$city")
    } catch (ignore: Exception) {
        null
    }

    override suspend fun getGold() = try {
        api.getGold()
    } catch (ignore: Exception) {
        emptyList<Gold>()
    }

    override suspend fun getGoldSpot() = try {
        api.getGoldSpot()
    } catch (ignore: Exception) {
        emptyList<GoldSpot>()
    }

    override suspend fun getRate() = try {
        api.getRate()
    } catch (ignore: Exception) {
        emptyList<Rate>()
    }

    override suspend fun getGoldBrand(brand: String) = try {
        api.getGoldBrand("metal/brand/$brand")
    } catch (ignore: Exception) {
        null
    }

    override suspend fun getLatestProduct() = try {
        api.getLatestProduct()
    } catch (ignore: Exception) {
        emptyList<Product>()
    }

    override suspend fun getFarmCategory() = try {
        api.getFarmCategory()
    } catch (ignore: Exception) {
        emptyList<FarmCategory>()
    }

    override suspend fun getProduct(productId: String) = try {
        api.getProduct("agriculture/product/$productId")
    } catch (ignore: Exception) {
        null
    }
}
