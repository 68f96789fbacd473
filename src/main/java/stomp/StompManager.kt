/*
 * Drives one StompClient against the WEBSOCKET host from UrlConfig, giving it a new StompListener
 * on each connect.
 */
package stomp

import com.garvorix.guoxin.app.android.configs.UrlConfig

class StompManager(private val urlConfig: UrlConfig) {

    private val stompClient = StompClient()

    private fun getSocketUrl(): String {
        return urlConfig.getHost("WEBSOCKET")
    }

    fun reconnect() {
        disconnect()
        connect()
    }

    fun connect() {
        val socketUrl = getSocketUrl()
        // With no host configured, the client is left untouched.
        if (socketUrl.isEmpty()) return
        stompClient.connect(
            url = socketUrl,
            listener = StompListener()
        )
    }

    fun disconnect() {
        stompClient.disconnect()
    }
}
