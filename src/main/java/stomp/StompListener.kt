/*
 * Handles frames on the socket that StompClient opens, logging lifecycle events and turning
 * quote-topic messages into QuotationData posted on the default EventBus; other frames are only
 * logged.
 */
package stomp

import app.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.bean.QuotationData
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus

class StompListener : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtils.d("Stomp", "WebSocket opened")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        try {
            // 按照STOMP协议解析消息
            val parts = text.split("\n\n")
            // The first part holds the command line and the headers; the second holds the body.
            val headers = parts[0].split("\n")
            // Trailing NUL and newline characters are stripped so the JSON parses; a frame with no
            // blank line has no second part and ends up in the catch.
            val message = parts[1]
                .dropLastWhile { it == '\u0000' || it == '\n' }
                .toString()

            when {
                // substringAfter cuts at the first colon, so "destination:/user/topic/quote"
                // yields "/user/topic/quote".
                headers.firstOrNull { it.startsWith("destination:") }?.substringAfter(":") == "/user/topic/quote" -> {
                    val quotationData = JsonUtils.fromJson(message, QuotationData::class.java)
                    EventBus.getDefault().post(quotationData)
                }
                else -> {
                    LogUtils.d("Stomp", "Received message: $text")
                }
            }
        } catch (e: Exception) {
            // Parse and JSON errors are logged together with the raw frame, so they are not thrown
            // from the callback.
            LogUtils.e("Stomp", "Error parsing message: $text, error: ${e.message}")
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtils.e("Stomp", "WebSocket failure\nmessage: ${t.message}\nresponse: $response")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        LogUtils.d("Stomp", "WebSocket closed")
    }
}
