package api

import ad.e_2
import android.content.res.Resources
import com.blankj.utilcode.util.j_2
import com.google.gson.l_2
import com.garvorix.guoxin.app.android.application.MainApplication
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import java.io.IOException
import java.net.UnknownHostException
import org.json.JSONException
import app.ids.StringIds
import vf.c_2

object ErrorMapper :
    e_2<Throwable, Result> {
    override fun a(e: Throwable): Result {
        j_2.m("RDTest","e= $e")
        e.printStackTrace()

        j_2.j("RDTest", "post403Event")
        val urlConfig: UrlConfig = UrlConfigWrapper().getUrlConfig()
        // This runs for every error, whatever its type. A host reload is posted only when none is
        // in progress and the host was selected more than 60 s (60 * 1000 ms) ago.
        if (!urlConfig.urlReloading) {
            if (System.currentTimeMillis() - urlConfig
                    .selectHostTime > 60 * 1000
            ) {
                j_2.j("RDTest", "post403Event 可以處理")
                urlConfig.setManual(false)
                // The flag is set before posting, so errors arriving while the reload runs don't
                // post the event again.
                urlConfig.setUrlReloading(true)
                c_2.c().l(EventNode403())
            } else {
                j_2.j("RDTest", "post403Event 一分鐘內")
            }
        }

        val resources: Resources = MainApplication.instance().getResources()
        val result: Pair<String, Int>
        if (e is l_2 || e is JSONException) {
            result = resources.getString(StringIds.analysis_data_exception) to -2002
        } else if (e is UnknownHostException) {
            j_2.j("RDTest", "onError UnknownHostException")
            result = resources.getString(StringIds.error_no_net) to 404
        } else if (e is IOException) {
            //网络问题
            result = resources.getString(StringIds.error_no_net) to 404
        } else {
            j_2.j("RDTest", "e=" + e)
            result = resources.getString(StringIds.unknown_exception) to -2002
        }

        return Result.Error(result.second, result.first)
    }
}
