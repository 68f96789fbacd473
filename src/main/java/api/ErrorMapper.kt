/*
 * Converts any Throwable from a request chain into a Result.ErrorResult with a user-facing string
 * and a numeric code, so it can be passed straight to onErrorReturn. Before classifying the error,
 * it may post an EventNode403 on the default EventBus. That step is gated by the shared
 * UrlConfig's urlReloading flag and by a one-minute gap since selectHostTime, and it runs for
 * every error type, not only network ones.
 */
package api

import io.reactivex.rxjava3.functions.Function
import android.content.res.Resources
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonParseException
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import java.io.IOException
import java.net.UnknownHostException
import org.json.JSONException
import app.ids.StringIds
import org.greenrobot.eventbus.EventBus

object ErrorMapper :
    Function<Throwable, Result<Nothing>> {
    override fun apply(e: Throwable): Result<Nothing> {
        LogUtils.eTag("RDTest","e= $e")
        e.printStackTrace()

        LogUtils.dTag("RDTest", "post403Event")
        val urlConfig: UrlConfig = UrlConfigWrapper().urlConfig
        if (!urlConfig.urlReloading) {
            // 60 * 1000 ms is one minute. If selectHostTime was 30 s ago the event is skipped; if
            // it was 90 s ago the event is posted.
            if (System.currentTimeMillis() - urlConfig
                    .selectHostTime > 60 * 1000
            ) {
                LogUtils.dTag("RDTest", "post403Event 可以處理")
                urlConfig.manual = false
                // Setting urlReloading before posting makes later errors skip the event until
                // something else clears the flag.
                urlConfig.urlReloading = true
                EventBus.getDefault().post(EventNode403())
            } else {
                LogUtils.dTag("RDTest", "post403Event 一分鐘內")
            }
        }

        val resources: Resources = MainApplication.getInstance().getResources()
        val result: Pair<String, Int>
        // Gson and org.json parse errors give code -2002. UnknownHostException extends
        // IOException, so its check must stay above the IOException one, though both give 404.
        if (e is JsonParseException || e is JSONException) {
            result = resources.getString(StringIds.analysis_data_exception) to -2002
        } else if (e is UnknownHostException) {
            LogUtils.dTag("RDTest", "onError UnknownHostException")
            result = resources.getString(StringIds.error_no_net) to 404
        } else if (e is IOException) {
            //网络问题
            result = resources.getString(StringIds.error_no_net) to 404
        } else {
            LogUtils.dTag("RDTest", "e=" + e)
            result = resources.getString(StringIds.unknown_exception) to -2002
        }

        // The pair holds message then code, so the order is swapped here to match
        // ErrorResult(code, message).
        return Result.ErrorResult(result.second, result.first)
    }
}
