/*
 * Checks that the application named in the manifest starts under Robolectric and that its Koin
 * context can build each listed injected type, the two named OkHttpClient instances and the
 * appKind value. Robolectric creates the application before the test runs, so the test needs no
 * setup of its own.
 */
package com.garvorix.guoxin.app.android.application

import api.AssetApi
import api.HomeApi
import api.MiscApi
import api.NewsApi
import api.PlatformApi
import api.ReportApi
import api.RequestApi
import api.SummaryApi
import api.UserApi
import app.ids.LifecycleService
import app.push.PushManager
import app.push.StringResources
import app.util.Analytics
import app.util.Callback
import com.garvorix.guoxin.app.android.activity.mine.datasource.NodeService
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import com.garvorix.guoxin.app.android.activity.quotation.datasource.HtmlService
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.configs.ConfigService
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.config.ConfigRepo
import com.garvorix.guoxin.config.ConfigUtils
import com.solravia.djft.datasource.ApiLogin
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stomp.StompManager

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsFromTheManifestAndKoinResolvesEveryInjectedType() {
        val app = RuntimeEnvironment.getApplication()
        // The running application is an XhbApplication, and BaseApplication.getInstance() returns
        // that same object.
        assertTrue(app is XhbApplication)
        assertEquals(app, BaseApplication.getInstance())

        val koin = GlobalContext.get()
        val types = listOf(
            AppConfigProvider::class, UrlConfig::class, DeviceConfig::class, LifecycleService::class,
            ConfigUtils::class, ConfigRepo::class, ConfigService::class, NodeConfigRepo::class,
            Callback::class, Analytics::class, PushManager::class, StringResources::class,
            StompManager::class, CoroutineScope::class, NodeService::class, HtmlService::class,
            MiscApi::class, NewsApi::class, HomeApi::class, UserApi::class, AssetApi::class,
            SummaryApi::class, PlatformApi::class, RequestApi::class, ReportApi::class, ApiLogin::class
        )
        for (type in types) {
            // Resolves by class and checks the instance's type; a missing definition makes get
            // throw, and the message names the type checked.
            assertTrue("${type.simpleName} resolves", type.isInstance(koin.get<Any>(type)))
        }
        // The two clients are bound under the names basic and xhb; the test passes only if both
        // resolve, since get throws otherwise.
        koin.get<OkHttpClient>(named("basic"))
        koin.get<OkHttpClient>(named("xhb"))
        // appKind must read "1" once the application has started.
        assertEquals("1", BaseApplication.appKind)
    }
}
