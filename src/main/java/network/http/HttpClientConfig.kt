/*
 * Builds OkHttp client builders and a Retrofit converter factory for the app's network layer.
 * createClient adds three application interceptors, which run in the order added. First a lambda
 * copies each outgoing request and stamps it with app, device, session and locale headers from
 * addHeaders, then comes DeviceTokenInterceptor, then a logging interceptor. createTimeoutClient
 * gives a builder with one caller-chosen timeout and only logging, so its requests carry none of
 * those headers. Both return unbuilt builders, so callers can add settings before build(), and
 * createConverterFactory turns every response body into a BaseInfo.
 */
package network.http

import android.os.Build
import android.util.Log
import app.network.DeviceTokenInterceptor
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.app.android.configs.AppConfigWrapper
import com.garvorix.guoxin.app.android.configs.DeviceConfigWrapper
import com.garvorix.guoxin.app.android.configs.HttpConfigs
import com.garvorix.guoxin.app.android.configs.SettingConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.NetworkInterface
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

/**
 * HTTP client configuration
 */
object HttpClientConfig {

    /**
     * Uses addHeader, which appends rather than replaces, so a header the request already carries
     * under one of these names is sent twice; values are read fresh on each request, so token or
     * language changes apply to the next call.
     */
    private fun addHeaders(builder: Request.Builder): Request.Builder {

        val appConfig = AppConfigWrapper().appConfig
        builder.addHeader("isToken","true")
        val app_name =
            try {
                // OkHttp rejects non-ASCII characters in header values, so appKind is
                // percent-encoded as UTF-8 first; if encoding throws, the appName header is sent
                // empty.
                URLEncoder.encode(
                    MainApplication.appKind,
                    StandardCharsets.UTF_8.toString()
                ) // 使用 UTF-8 编码
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                ""
            }
        builder.addHeader("channel", MainApplication.channelHead)
        builder.addHeader("appName",app_name )
        builder.addHeader("system","android")
        builder.addHeader("version", HttpConfigs.VERSION.toString())
        builder.addHeader("channelType", MainApplication.flavor)
        builder.addHeader("bundleId", appConfig.getAppId())
        builder.addHeader("X-IDENTIFY-TOKEN",DeviceConfigWrapper().deviceConfig.session?:"")
        builder.addHeader("x-auth-token",DeviceConfigWrapper().deviceConfig.xAuthToken)
        // Accept-Language
        val language: String = SettingConfig.getInstance().languageString
        builder.addHeader("Accept-Language", language)
        // x-network-interface：当前所有可用网络接口设备名，格式为 设备名1,设备名2,... 例如 wlan0,rmnet_data0
        builder.addHeader("x-network-interface", getNetworkInterfaceNames())

        val deviceBrand = Build.BRAND
        builder.addHeader("deviceBrand", deviceBrand)
        val deviceModel = Build.MODEL
        builder.addHeader("deviceModel", deviceModel)
        return builder
    }

    /** 获取当前所有可用网络接口设备名，逗号分隔。例如 wlan0,rmnet_data0 */
    private fun getNetworkInterfaceNames(): String {
        val names = mutableListOf<String>()
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val intf = interfaces.nextElement()
                // Keeps only interfaces that are up and have at least one address; with wlan0 and
                // rmnet_data0 passing this check the result is wlan0,rmnet_data0, and an exception
                // keeps whatever names were gathered before it.
                if (!intf.isUp || intf.interfaceAddresses.isEmpty()) continue
                names.add(intf.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return names.joinToString(",")
    }

    
    /**
     * Create logging interceptor (HTTP log tag: RDHttp).
     */
    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor { message ->
            Log.d("RDHttp", message)
        }.apply {
            // At level NONE the interceptor writes nothing, so raising this level is what turns on
            // RDHttp output for both client builders.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }
    
    @JvmStatic
    fun createTimeoutClient(timeout: Long): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(createLoggingInterceptor())
    }
    
    /**
     * Create OkHttp client builder with default configuration
     */
    @JvmStatic
    fun createClient(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(Interceptor { chain: Interceptor.Chain ->
                // setting header
                val request: Request = addHeaders(chain.request().newBuilder())
                    .build()
                chain.proceed(request)
            })
            .addInterceptor(DeviceTokenInterceptor())
            .addInterceptor(createLoggingInterceptor())
    }
    
    /**
     * Create converter factory that parses response bodies into BaseInfo
     */
    fun createConverterFactory(): Converter.Factory {
        return BaseInfoConverterFactory()
    }
        // 自定义的Converter.Factory类
        private class BaseInfoConverterFactory : Converter.Factory() {
            override
            fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
                // The declared type and annotations are ignored, so every Retrofit call using this
                // factory gets a BaseInfo whatever its return type.
                return Converter<ResponseBody,BaseInfo> { value -> parseBaseInfo(value) }
            }

            private fun parseBaseInfo(value: ResponseBody): BaseInfo {
                // string() reads the whole body into memory and consumes it, so the body cannot be
                // read again afterwards.
                val response = value.string()
                //这里写自己的数据格式对象返回，根据自己具体的数据格式来
                val data: BaseInfo = BaseInfo.getInfo(response)
                return data
            }
        }
}
