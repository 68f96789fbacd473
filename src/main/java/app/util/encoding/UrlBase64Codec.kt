/*
 * Wraps URL-safe Base64 and URL percent-encoding behind fixed switches, and exposes them to Java
 * callers as UrlBase64Codec.
 */
@file:JvmName("UrlBase64Codec")

package app.util.encoding

import android.net.Uri
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Base64
import android.util.Base64 as AndroidBase64

private const val useUrlSafeBase64 = true
private const val useLegacyEncoding = false

fun ByteArray.encodeBase64(): String = if (useUrlSafeBase64) {
    // The JDK URL encoder keeps '=' padding and emits no line breaks.
    Base64.getUrlEncoder().encodeToString(this)
} else {
    AndroidBase64.encodeToString(this, AndroidBase64.URL_SAFE or AndroidBase64.NO_WRAP)
}

fun String.decodeBase64(): ByteArray {
    val bytes = this.toByteArray(StandardCharsets.UTF_8)
    return if (useUrlSafeBase64) {
        // Malformed input makes the JDK decoder throw IllegalArgumentException.
        Base64.getUrlDecoder().decode(bytes)
    } else {
        AndroidBase64.decode(bytes, AndroidBase64.URL_SAFE or AndroidBase64.NO_WRAP)
    }
}

fun urlEncode(arg: String): String = if (useLegacyEncoding) {
    URLEncoder.encode(arg, StandardCharsets.UTF_8.toString())
} else {
    // Uri.encode writes a space as %20 and escapes '/' as well.
    Uri.encode(arg)
}
