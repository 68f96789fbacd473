/*
 * Picks the API host the app should use. It fetches an encrypted node list from a base URL, then
 * decrypts and parses it into a BaseHostInfo that is cached on urlConfig. It merges that info's
 * list and pme entry into one host list and times a request to each host concurrently.
 * testHostAndGetBest hands the first successful host to the caller while its launched coroutine
 * keeps running to report every timing to analytics. getHost reuses urlConfig.selectHost unless it
 * reports isNull, or races the hosts with select and cancels the losers; both paths store the
 * winner in urlConfig.selectHost.
 */
package com.garvorix.guoxin.app.android.activity.mine.repo

import app.util.Analytics
import app.util.AesDecryptor
import app.util.Callback
import app.util.JsonUtils
import com.garvorix.guoxin.app.android.activity.mine.datasource.NodeService
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import com.garvorix.guoxin.app.android.base.isSuccess
import com.garvorix.guoxin.app.android.bean.HostInfo
import com.garvorix.guoxin.app.android.configs.BaseHostInfo
import com.garvorix.guoxin.app.android.configs.UrlConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume
import org.json.JSONObject
import com.blankj.utilcode.util.NetworkUtils

/**
 * baseUrls starts as urlConfig.baseUrls, and inside this class it is reassigned only by
 * resetBaseUrls.
 */
class NodeConfigRepoImpl(
    private val nodeService: NodeService,
    private val umengUtil: Analytics,
    private val urlConfig: UrlConfig,
    private val lifecycleScope: CoroutineScope,
    private val logger: Callback,
    private var baseUrls: Array<String> = urlConfig.baseUrls
) : NodeConfigRepo {

    /**
     * These three flags are plain fields with no synchronization. This class never changes them
     * itself; callers set and read them through the accessors below.
     */
    private var remoteJsonAllFail = false

    /**
     * 拉取远端json
     */
    private var remoteJsonFetched = false

    /**
     * 是否已经测速
     */
    private var speedTested = false

    override fun isNetworkConnected(): Boolean = NetworkUtils.isConnected()

    override fun getRemoteJsonFetched(): Boolean = remoteJsonFetched

    override fun setRemoteJsonFetched(fetched: Boolean) {
        remoteJsonFetched = fetched
    }

    override fun getSpeedTested(): Boolean = speedTested

    override fun setSpeedTested(tested: Boolean) {
        speedTested = tested
    }

    override fun getRemoteJsonAllFail(): Boolean = remoteJsonAllFail

    override fun setRemoteJsonAllFail(allFail: Boolean) {
        remoteJsonAllFail = allFail
    }

    override fun resetBaseUrls() {
        baseUrls = urlConfig.baseUrls
    }

    /**
     * The index lookup happens before the try in the String overload, so an out-of-range index
     * throws to the caller instead of yielding the fallback.
     */
    override suspend fun getBaseHost(index: Int): BaseHostInfo = getBaseHost(baseUrls[index])

    /**
     * Any failure in the request, decryption, JSON parsing or mapping is caught and returns a
     * fallback with null list, null pme and version -1. In that case urlConfig.baseHostInfo keeps
     * its previous value, because it is assigned only after a successful parse.
     */
    override suspend fun getBaseHost(baseUrl: String): BaseHostInfo = try {
        val baseResp = nodeService.getNodeList(baseUrl)
        val json = AesDecryptor.getInstance().decrypt(baseResp.value)
        val jsonObject = JSONObject(json)
        // The decrypted payload is a JSON object whose "value" field carries the BaseHostInfo JSON
        // as a string, so the data is parsed twice.
        val value = jsonObject.optString("value")
        JsonUtils.fromJson<BaseHostInfo>(value, BaseHostInfo::class.java).also {
            urlConfig.baseHostInfo = it
        }
    } catch (e: Exception) {
        e.printStackTrace()
        BaseHostInfo().apply {
            list = null
            pme = null
            version = -1
        }
    }

    /**
     * A fresh fetch always goes to the first base URL; otherwise the cached info is returned
     * without a request.
     */
    override suspend fun getBaseHost(refresh: Boolean): BaseHostInfo = if (refresh || urlConfig.baseHostInfo == null) {
        getBaseHost(0)
    } else {
        urlConfig.baseHostInfo!!
    }

    /**
     * Copies info.list so the cached info is never mutated, then appends pme last. For example,
     * two listed hosts plus a non-null pme give three entries, with pme at index 2.
     */
    override fun getHostList(info: BaseHostInfo): List<HostInfo> = ArrayList<HostInfo>(
        info.list ?: ArrayList<HostInfo>()
    ).apply { info.pme?.let { add(it) } }

    override fun getLocalBaseHostInfo(): BaseHostInfo? = urlConfig.baseHostInfo

    /**
     * The tests run in lifecycleScope rather than the caller's scope, so cancelling the caller
     * does not stop the tests or the analytics report.
     */
    override suspend fun testHostAndGetBest(hostList: List<HostInfo>): HostInfo {
        logger.onSecond(RD_TEST, "testHostAndGetBest, list size=${hostList.size}")
        if (hostList.isEmpty()) return HostInfo()

        // The mutex and flag make sure resume runs at most once, because resuming a
        // CancellableContinuation twice throws IllegalStateException.
        val mutex = Mutex()
        var fastestHostSelected = false

        return suspendCancellableCoroutine { resp ->
            lifecycleScope.launch {
                val result = hostList.map {
                    async(Dispatchers.Default) {
                        val result = testHost(it)
                        logger.onSecond(RD_TEST, "DomainSpeedTest, host=$it, duration=${result.second}")
                        // A failed host skips selection but is still returned so its -1 shows up
                        // in the analytics map.
                        if (result.second == -1L) return@async result // if fail, continue
                        mutex.withLock {
                            if (!fastestHostSelected) {
                                fastestHostSelected = true
                                urlConfig.selectHost = result.first
                                resp.resume(result.first)
                            }
                        }
                        result
                    }
                }.awaitAll()
                logger.onSecond(RD_TEST, "DomainSpeedTest, results=$result")
                // Hosts that reduce to the same key collapse into one entry, and associate keeps
                // the last one.
                val map = result.associate { domainToUmengKey(it.first.hq) to it.second.toString() }
                umengUtil.trackDomainSpeedTest(map)

                mutex.withLock {
                    // If all requests have completed, but the fastest host has not been selected,
                    // then treat it as if no hosts are available (fail)
                    if (!fastestHostSelected) {
                        fastestHostSelected = true
                        resp.resume(HostInfo())
                    }
                }
            }
        }
    }

    /**
     * Unlike testHostAndGetBest, this waits inside the caller's scope and reports nothing to
     * analytics. If every host fails, an empty HostInfo is stored and returned.
     */
    override suspend fun getHost(hostList: List<HostInfo>): HostInfo {
        val exist = urlConfig.selectHost
        // local exist or empty list
        if (!exist.isNull()) return exist
        if (hostList.isEmpty()) return HostInfo()

        val result = testHosts(hostList)
        val selectHost = result.first
        urlConfig.selectHost = selectHost

        logger.onSecond(RD_TEST, "checkSpeedFinish, host = $selectHost, duration = ${result.second}")
        return selectHost
    }

    /**
     * For example, with hosts A, B and C, suppose A fails at 50 ms and B succeeds at 80 ms. The
     * first select yields A, which is removed; the second yields B, which breaks the loop; then C
     * is cancelled.
     */
    private suspend fun testHosts(list: List<HostInfo>): Pair<HostInfo, Long> {
        logger.onSecond(RD_TEST, "testHosts coroutine, list size=${list.size}")
        return coroutineScope {
            val deferredResults: List<Deferred<Pair<HostInfo, Long>>> = list.map { testHost ->
                async(Dispatchers.Default) { testHost(testHost) }
            }
            val pending = deferredResults.toMutableList()
            var first: Pair<HostInfo, Long> = HostInfo() to -1L
            while (pending.isNotEmpty()) {
                val done = select<Pair<Deferred<Pair<HostInfo, Long>>, Pair<HostInfo, Long>>> {
                    pending.forEach { deferred ->
                        deferred.onAwait { result -> deferred to result }
                    }
                }
                // Removing the finished deferred is required, because onAwait on an already
                // completed deferred would be selected again at once and the loop would never end.
                pending.remove(done.first)
                if (done.second.second != -1L) {
                    first = done.second
                    break
                }
            }
            // the first successful test wins, the remaining ones are cancelled
            coroutineContext.cancelChildren()
            first
        }
    }

    private suspend fun testHost(testHost: HostInfo): Pair<HostInfo, Long> {
        logger.onSecond(RD_TEST, "testHost coroutine, host=$testHost")
        // The duration is wall-clock milliseconds. -1 marks a failure, meaning a response that is
        // not a success or a thrown exception.
        val start = System.currentTimeMillis()
        return try {
            val resp = nodeService.testNodeSpeed("${testHost.hq}/query/quotation")
            testHost to if (resp.isSuccess()) System.currentTimeMillis() - start else -1
        } catch (t: Exception) {
            logger.onFirst(RD_TEST, "ERROR啦, host=$testHost, t=$t")
            testHost to -1
        }
    }

    /**
     * A three-part name "a.b.c" yields "b"; any other part count, such as "b.c", returns the
     * domain unchanged.
     */
    private fun domainToUmengKey(domain: String): String {
        val split = domain.split(".")
        return if (split.size == 3) split.getOrNull(1) ?: domain else domain
    }

    companion object {
        private const val RD_TEST = "RDTest"
    }
}
