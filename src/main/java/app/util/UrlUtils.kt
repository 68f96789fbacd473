/*
 * Builds a speed-test JSON address from query parameters and checks a signature parameter. It also
 * rewrites fixed site host patterns in URLs or content to hosts from UrlConfigWrapper's config.
 */
package app.util

import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper

object UrlUtils {
    @JvmStatic
    fun buildDomainSpeedTestUrl(originalUrl: String?): String {
        if (originalUrl.isNullOrEmpty()) return ""
        val uri = Uri.parse(originalUrl)
        val url = "https://${uri.getQueryParameter("o")}${uri.getQueryParameter("d")}${uri.getQueryParameter("m")}${uri.getQueryParameter("a")}${uri.getQueryParameter("i")}/app.json"
        LogUtils.dTag("RDTest", "result=$url")
        return url
    }

    @JvmStatic
    fun isValidSignature(originalUrl: String?): Boolean {
        if (originalUrl.isNullOrEmpty()) return false
        val raw = Uri.parse(originalUrl).getQueryParameter("c") ?: return false
        // The length check keeps substring(5, 15) from throwing, and those ten characters must
        // equal a fixed value.
        return raw.length >= 15 && raw.substring(5, 15) == "2lF1GcxkUn"
    }

    private fun appendSlash(url: String): String {
        // Adds a slash only when the host does not already end with one, to line up with the trailing
        // slash in the patterns.
        return if (!url.endsWith('/')) "$url/" else url
    }

    private fun replaceHost(source: String, hostPattern: String, replacement: String): String {
        if (!source.contains(hostPattern)) return source
        // An absent pattern returns the source unchanged. Otherwise each match of the pattern with
        // either scheme in front is replaced, scheme included.
        return source.replace(Regex("(http|https)://$hostPattern"), replacement)
    }

    @JvmStatic
    fun replaceMobileHost(originalUrl: String?): String? {
        originalUrl ?: return null
        val hostConfig = UrlConfigWrapper().urlConfig
        return replaceHost(originalUrl, "m.site.example/", appendSlash(hostConfig.getHost("M_HOST")))
    }

    @JvmStatic
    fun replaceWwwHost(content: String): String {
        val hostConfig = UrlConfigWrapper().urlConfig
        val wwwHost = appendSlash(hostConfig.getHost("WWW_HOST"))
        val newsHost = appendSlash(hostConfig.getHost("NEWS"))
        val intermediate = replaceHost(content, "www.site.example/", newsHost)
        // This works in two passes: scheme-prefixed matches of the www pattern become the news
        // host, then literal occurrences of the configured www host are replaced too.
        return intermediate.replace(wwwHost, newsHost)
    }
}
