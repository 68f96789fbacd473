/*
 * Robolectric tests that run the app's core jobs against a local StandInServer, whose URL is
 * published in a system property for the length of each test. Most tests first call discoverHost,
 * which resolves the host list through NodeConfigRepo and keeps the fastest host. Later calls
 * through HomeApi, ConfigUtils and StompManager then go to that server. The first home-data
 * request registers the device token, and the quote push test depends on that.
 */
package com.garvorix.guoxin.app.android.application

import api.HomeApi
import app.push.StringResources
import app.util.StringResolver
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import com.garvorix.guoxin.app.android.bean.HostInfo
import com.garvorix.guoxin.app.android.bean.QuotationData
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.config.ConfigUtils
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stomp.StompManager
import stubs.server.StandInServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The jobs of the app core, against the stand-in server named by the host setting. */
@RunWith(RobolectricTestRunner::class)
class CoreJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and none of the
     * device or string state carries over.
     */
    private val server = StandInServer()
    /**
     * This is a getter, so each use reads the Koin context that is current at that moment.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        server.setPushInterval(100)
        server.start()
        System.setProperty("guoxin.standin.url", server.url())
    }

    @After
    fun tearDown() {
        // The property is cleared before shutdown, in the reverse of setUp's order, so no later
        // test sees this server's URL.
        System.clearProperty("guoxin.standin.url")
        server.shutdown()
    }

    /** Host list fetched and decrypted, its hosts speed-tested, the fastest kept. */
    private fun discoverHost(): HostInfo = runBlocking {
        val repo = koin.get<NodeConfigRepo>()
        // The calls are chained: getHostList fetches from the host that getBaseHost(0) gives, and
        // testHostAndGetBest picks from that list. runBlocking waits for all of them.
        repo.testHostAndGetBest(repo.getHostList(repo.getBaseHost(0)))
    }

    @Test
    fun hostDiscoveryKeepsTheFastestHostOfTheList() {
        val best = discoverHost()
        // Both the returned HostInfo and UrlConfig's HQ entry must name the server, which shows
        // that discovery also stores its pick.
        assertEquals(server.url(), best.hq)
        assertEquals(server.url(), koin.get<UrlConfig>().getHost("HQ"))
    }

    @Test
    fun deviceTokenIsRegisteredStoredAndSent() {
        discoverHost()
        val first = runBlocking { koin.get<HomeApi>().getHomeData() }
        val token = koin.get<DeviceConfig>().deviceToken
        // The server is expected to key the device by the reversed token. A set holding just that
        // one key means the first request registered this token and no other.
        assertEquals(setOf(token.reversed()), server.devices().keys)
        assertEquals(1, first!!.success)
        // The stored token goes with the next request, which the server accepts.
        assertEquals(1, runBlocking { koin.get<HomeApi>().getHomeData() }!!.success)
        // There is still one device after the second request, so the stored token was reused
        // rather than a new one being registered.
        assertEquals(1, server.devices().size)
    }

    @Test
    fun appConfigAndRuntimeStringsComeFromTheServer() {
        discoverHost()
        server.setAuditing(1)
        // init() returns the config it loaded, and its auditing flag must echo the value set on
        // the server just before.
        assertEquals(1, runBlocking { koin.get<ConfigUtils>().init() }.auditing)
        assertTrue(koin.get<ConfigUtils>().isShowASide())

        server.putString("remove_success", "撤销成功", "撤銷成功")
        val strings = runBlocking { koin.get<HomeApi>().getHomeData() }!!.value
        // putString takes a key and two texts, and after save and parse the resolver is expected
        // to give the first text.
        koin.get<StringResources>().apply { save(strings); parse(strings) }
        assertEquals("撤销成功", StringResolver.getLocalizedString("remove_success"))
    }

    class QuoteCollector {
        /**
         * A blocking queue lets the test thread wait, with a timeout, for a quote that arrives
         * through the bus.
         */
        val quotes = LinkedBlockingQueue<QuotationData>()

        @Subscribe
        fun onQuote(quote: QuotationData) {
            quotes.add(quote)
        }
    }

    @Test
    fun quotePushReachesTheEventBus() {
        discoverHost()
        runBlocking { koin.get<HomeApi>().getHomeData() } // registers the device token
        val collector = QuoteCollector()
        // The collector is registered before connect so that no quote pushed right after
        // connecting is missed.
        EventBus.getDefault().register(collector)
        try {
            koin.get<StompManager>().connect()
            // poll gives null if nothing arrives within 10 seconds, and the assertion below then
            // fails.
            val quote = collector.quotes.poll(10, TimeUnit.SECONDS)
            assertTrue(quote != null && quote.code in setOf("llg", "lls", "usdx") && quote.last > 0f)
        } finally {
            koin.get<StompManager>().disconnect()
            EventBus.getDefault().unregister(collector)
        }
    }
}
