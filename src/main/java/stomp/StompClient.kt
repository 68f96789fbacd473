/*
 * Opens an OkHttp WebSocket and speaks STOMP over it as text frames. connect creates the socket
 * from a lazily built client, sends CONNECT, subscribes to the quote topic and then sets the
 * connected flag, which disconnect clears after closing. Both frames carry the same headers, read
 * anew from device config on each call.
 */
package stomp

import android.util.Log
import com.garvorix.guoxin.app.android.configs.DeviceConfigWrapper
import network.http.HttpClientConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class StompClient {

    companion object {
        private fun createApi(): OkHttpClient {
            val client = HttpClientConfig.createClient()
            return client.build()
        }
    }

    private val apiService: OkHttpClient by lazy { createApi() }
    private lateinit var webSocket: WebSocket
    private var connected = false
    /**
     * Read on every access, so a changed token shows up in the next frame.
     */
    private val deviceToken2: String
        get() {
            return DeviceConfigWrapper().deviceConfig.deviceToken
        }

    private fun buildHeaders(): String {
        // mapOf and toMutableMap keep insertion order, so the session header, when present, comes
        // last.
        val headerList = mapOf(
            "device-token" to deviceToken2,
            "system" to "android",
        ).toMutableMap()
        val session = DeviceConfigWrapper().deviceConfig.session
        if (session != null) {
            headerList["x-identify-token"] = session
        }
        // return e.g.
        // "device-token:xxx\nsystem:android\nx-identify-token:xxx\n"
        return headerList.map { (key, value) -> "$key:$value" }.joinToString("\n") + "\n"
    }

    private fun sendConnectFrame() {
        // buildHeaders already ends in a newline, so the extra one makes the blank line that
        // closes the headers, and the NUL byte ends the frame.
        val connectFrame = "CONNECT\n" +
                "accept-version:1.1,1.0\n" +
                "host:default\n" + buildHeaders() +
                "\n\u0000"
        webSocket.send(connectFrame)
    }

    fun connect(url: String, listener: WebSocketListener) {
        // An empty token or an open session makes the call do nothing.
        if (deviceToken2.isEmpty() || connected) {
            return
        }
        val request = Request.Builder()
            .url(url)
            .build()
        webSocket = apiService.newWebSocket(request, listener)
        sendConnectFrame()
        subscribe("/user/topic/quote")
        connected = true
    }

    fun disconnect() {
        if (!connected) {
            return
        }
        // 1000 is the WebSocket normal-closure code.
        webSocket.close(1000, "Goodbye")
        connected = false
    }

    /**
     * Needs connect to have assigned webSocket first, since reading the lateinit property earlier
     * throws.
     */
    fun subscribe(destination: String) {
        val subscribeFrame = "SUBSCRIBE\n" +
                "destination:$destination\n" +
                "id:sub-0\n" + buildHeaders() +
                "\n\u0000"
        webSocket.send(subscribeFrame)
        Log.d("Stomp", "Subscribed to $destination")
    }
}
