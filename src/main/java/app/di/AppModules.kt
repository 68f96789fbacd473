/*
 * Builds the app's Koin object graph as three modules: app services and configuration, one shared
 * coroutine scope, and the networking layer. The network module makes two named OkHttpClient
 * singletons, builds each remote interface with Retrofit, and wraps most of them in a repository
 * bound to an API interface. Definitions cross module lines: NodeConfigRepoImpl needs the scope
 * and NodeService, and the repositories need UrlConfig. All three modules must therefore be loaded
 * into the same container before any of these singletons is first requested.
 */
package app.di

import com.garvorix.guoxin.app.android.activity.mine.datasource.NodeService
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import com.garvorix.guoxin.app.android.activity.mine.repo.NodeConfigRepoImpl
import com.garvorix.guoxin.app.android.activity.quotation.datasource.HtmlService
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.configs.DeviceConfigImpl
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigImpl
import com.garvorix.guoxin.app.android.configs.UrlConstants
import com.garvorix.guoxin.config.ConfigUtils
import com.garvorix.guoxin.config.ConfigUtilsImpl
import app.ids.LifecycleService
import app.ids.MarsBootstrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.http.HttpClientConfig
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.push.PushManager
import app.push.StringResources
import com.garvorix.guoxin.app.android.configs.ConfigRepoImpl
import com.garvorix.guoxin.app.android.configs.ConfigService
import com.garvorix.guoxin.config.ConfigRepo
import converter.GsonConverterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import api.AccountApi
import api.ApiRepositoryImpl
import api.ArticleApi
import api.AssetApi
import api.AuthApi
import api.BannerApi
import api.DetailApi
import api.EventApi
import api.EventRepository
import api.HomeApi
import api.LanguageRepository
import api.MarketApi
import api.MiscApi
import api.NewsApi
import api.NewsRepositoryImpl
import api.PlatformApi
import api.PushApi
import api.PushRepository
import api.QuotationRepository
import api.ReportApi
import api.RequestApi
import api.SummaryApi
import api.TradeRepository
import api.UpdateVersionRepository
import api.UserApi
import api.UserRemoteRepository
import api.VersionApi
import retrofit2.Retrofit
import stomp.StompManager
import app.util.Analytics
import app.util.AndroidLogger
import app.util.Callback
import app.util.UmengAnalytics

/**
 * Each definition is a Koin single, created on its first request and then shared; each bare get()
 * is resolved by the type its constructor parameter expects.
 */
val configModule = module { registerConfigServices() }

private fun Module.registerConfigServices() {
    single<Callback> { AndroidLogger() }
    single<LifecycleService> { MarsBootstrap(get(), get()) }
    single<ConfigUtils> { ConfigUtilsImpl(get(), get()) }
    single<ConfigRepo> { ConfigRepoImpl(get()) }
    single { StringResources() }
    single<Analytics> { UmengAnalytics(get()) }
    single<UrlConfig> { UrlConfigImpl(get()) }
    // lifecycleScope comes from scopeModule and nodeService from networkModule, so this singleton
    // cannot be built unless both modules are loaded.
    single<NodeConfigRepo> {
        NodeConfigRepoImpl(
            nodeService = get(),
            umengUtil = get(),
            urlConfig = get(),
            lifecycleScope = get(),
            logger = get()
        )
    }
    single<DeviceConfig> { DeviceConfigImpl(get()) }
    single { PushManager(get()) }
    single<StompManager> { StompManager(get()) }
}

val scopeModule = module { registerScope() }

private fun Module.registerScope() {
    // In the fallback, SupervisorJob keeps one failed child coroutine from cancelling the scope
    // and its siblings. Dispatchers.Main runs launched work on the main thread unless a coroutine
    // switches dispatcher.
    single<CoroutineScope> {
        // Prefer the application's own scope, otherwise create a new one
        (androidApplication() as? MainApplication)?.appScope
            ?: CoroutineScope(Dispatchers.Main + SupervisorJob())
    }
}

val networkModule = module { registerNetwork() }

private fun Module.registerNetwork() {
    // The qualifiers keep the two OkHttpClient bindings apart, and every get(named(...)) below
    // must use one of these exact strings. Because these are singles, each build() runs once.
    single<OkHttpClient>(named("basic")) { HttpClientConfig.createTimeoutClient(15L).build() }
    single<OkHttpClient>(named("xhb")) { HttpClientConfig.createClient().build() }
    // NodeService, MiscApi, NewsApi and HtmlService use the "basic" client; ConfigService and the
    // remaining API bindings use "xhb".
    single { provideNodeService(get(named("basic"))) }
    single { provideConfigService(get(named("xhb"))) }
    // The exposed type differs from the Retrofit interface inside: ApiRepositoryImpl wraps
    // BannerApi but is bound as MiscApi, so callers must ask Koin for MiscApi.
    single<MiscApi> { provideApiRepository(get(named("basic")), get()) }
    single<NewsApi> { provideNewsRepository(get(named("basic")), get()) }
    single { provideHtmlService(get(named("basic"))) }
    single<HomeApi> { provideLanguageRepository(get(named("xhb")), get()) }
    single<UserApi> { provideUserRemoteRepository(get(named("xhb")), get(), get()) }
    single<AssetApi> { provideTradeRepository(get(named("xhb")), get()) }
    single<SummaryApi> { provideUpdateVersionRepository(get(named("xhb")), get(), get()) }
    single<PlatformApi> { provideQuotationRepository(get(named("xhb")), get()) }
    single<RequestApi> { provideEventRepository(get(named("xhb")), get()) }
    single<ReportApi> { providePushRepository(get(named("xhb")), get()) }
}

/**
 * The reified T lets T::class.java name the service interface at the call site. No call adapter is
 * added, so T's methods are limited to return types Retrofit handles itself, such as Call or
 * suspend functions.
 */
private inline fun <reified T : Any> provideRetrofit(client: OkHttpClient): T {
    return Retrofit.Builder()
        .client(client)
        .addConverterFactory(HttpClientConfig.createConverterFactory())
        .baseUrl("http://127.0.0.1")
        .build()
        .create(T::class.java)
}

/**
 * Built inline because provideRetrofit adds no call adapter and uses a different converter. Gson
 * plus the RxJava3 adapter lets NodeService methods return RxJava types.
 */
private fun provideNodeService(client: OkHttpClient): NodeService {
    return Retrofit.Builder()
        .client(client)
        .addConverterFactory(GsonConverterFactory.createDefault())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .baseUrl("http://127.0.0.1")
        .build()
        .create(NodeService::class.java)
}

/**
 * /app/config answers a BaseResp, so it is read with Gson like the node list rather than as
 * BaseInfo.
 */
private fun provideConfigService(client: OkHttpClient): ConfigService {
    // Unlike NodeService, it adds no RxJava3 adapter and runs on the "xhb" client instead of the
    // 15L-timeout "basic" one.
    return Retrofit.Builder()
        .client(client)
        .addConverterFactory(GsonConverterFactory.createDefault())
        .baseUrl("http://127.0.0.1")
        .build()
        .create(ConfigService::class.java)
}

/**
 * Each repository helper follows one pattern: build the Retrofit interface on the given client,
 * then wrap it with UrlConfig in a repository typed as the interface Koin exposes. Here MarketApi
 * goes into QuotationRepository and is bound as PlatformApi.
 */
private fun provideQuotationRepository(
    client: OkHttpClient,
    urlConfig: UrlConfig
): PlatformApi {
    val api = provideRetrofit<MarketApi>(client)
    return QuotationRepository(api, urlConfig)
}

private fun provideTradeRepository(
    client: OkHttpClient,
    urlConfig: UrlConfig
): AssetApi {
    val api = provideRetrofit<AccountApi>(client)
    return TradeRepository(api, urlConfig)
}

private fun provideApiRepository(
    client: OkHttpClient,
    urlConfig: UrlConfig
): MiscApi {
    val api = provideRetrofit<BannerApi>(client)
    return ApiRepositoryImpl(api, urlConfig)
}

private fun provideNewsRepository(
    client: OkHttpClient,
    urlConfig: UrlConfig
): NewsApi {
    // Built inline only to add the RxJava3 adapter; the converter factory is the same one
    // provideRetrofit uses.
    val api = Retrofit.Builder()
        .client(client)
        .addConverterFactory(HttpClientConfig.createConverterFactory())
        .baseUrl("http://127.0.0.1")
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()
        .create(ArticleApi::class.java)
    return NewsRepositoryImpl(api, urlConfig)
}

private fun provideEventRepository(
    client: OkHttpClient,
    urlConfig: UrlConfig
): RequestApi {
    val api = provideRetrofit<EventApi>(client)
    return EventRepository(api, urlConfig)
}

private fun providePushRepository(
    client: OkHttpClient,
    urlConfig: UrlConfig
): ReportApi {
    val api = provideRetrofit<PushApi>(client)
    return PushRepository(api, urlConfig)
}

private fun provideLanguageRepository(
    client: OkHttpClient,
    urlConfig: UrlConfig
): HomeApi {
    val api = provideRetrofit<DetailApi>(client)
    return LanguageRepository(api, urlConfig)
}

private fun provideUpdateVersionRepository(
    client: OkHttpClient,
    urlConfig: UrlConfig,
    configProvider: AppConfigProvider
): SummaryApi {
    val api = provideRetrofit<VersionApi>(client)
    return UpdateVersionRepository(api, urlConfig, configProvider)
}

private fun provideUserRemoteRepository(
    client: OkHttpClient,
    urlConfig: UrlConfig,
    configProvider: AppConfigProvider
): UserApi {
    val api = provideRetrofit<AuthApi>(client)
    return UserRemoteRepository(api, urlConfig, configProvider)
}

/**
 * newBuilder derives a second client that keeps the "basic" settings but adds the interceptor. The
 * shared singleton and the other services on it therefore send their requests unchanged. The
 * interceptor copies each request and replaces only its URL, keeping method, headers and body.
 */
private fun provideHtmlService(client: OkHttpClient): HtmlService {
    // This uses a different converter factory from the JSON-based provideRetrofit, so responses
    // are parsed differently.
    // The fixed page addresses it reads go to the stand-in server when "guoxin.standin.url" is set.
    val pages = client.newBuilder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().url(UrlConstants.toStandIn(chain.request().url.toString())).build())
    }.build()
    // ScalarsConverterFactory converts String and primitive bodies, so HtmlService methods receive
    // the page text as it arrives rather than a parsed object.
    val retrofit = Retrofit.Builder()
        .client(pages)
        .addConverterFactory(ScalarsConverterFactory.create())
        .baseUrl("http://127.0.0.1")
        .build()
    return retrofit.create(HtmlService::class.java)
}
