/*
 * Implements UserApi by sending each call through AuthApi to a path on the "APP" host from
 * UrlConfig and wrapping the outcome in Result. When a response reports isSuccess, a method either
 * parses its value with Gson into a bean or returns the response itself as the success value. A
 * false flag or a null parse goes to ErrorResultMapper. In the wrapped methods, any exception
 * other than cancellation is logged and may post EventNode403, gated by flags on
 * UrlConfigWrapper's config and a 60-second window. It then becomes an ErrorResult coded 404 or
 * -2002. Image uploads share buildFilePart, and getToken alone has no wrapping.
 */
package api

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.app.android.bean.KycIdInfo
import com.garvorix.guoxin.app.android.bean.KycInfo
import com.garvorix.guoxin.app.android.bean.PrivilegeInfo
import com.garvorix.guoxin.app.android.bean.USDTBalance
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.UserImageUrlInfo
import com.garvorix.guoxin.app.android.bean.UserInfo
import com.garvorix.guoxin.app.android.bean.WeChatService
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import app.ids.StringIds
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import api.Result.ErrorResult
import api.Result.SuccessResult
import java.io.File
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * 用戶相關接口的遠程倉庫
 */
class UserRemoteRepository(
    private val dataSource: AuthApi, 
    private val urlConfig: UrlConfig, 
    private val appConfig: AppConfigProvider
) : UserApi {

    /**
     * 構建文件表單部分
     */
    private fun buildFilePart(file: File, key: String, fileName: String?, mediaType: String): MultipartBody.Part {
        // asRequestBody does not read the file yet. OkHttp opens it only when it writes the
        // request, so the file must still exist at send time. If it is missing or unreadable, an
        // IOException surfaces inside the caller's dataSource call rather than here. toMediaType
        // throws IllegalArgumentException for a malformed type string, but every caller passes
        // "image/jpeg".
        val requestFile = file.asRequestBody(mediaType.toMediaType())
        // The part's form name is key and its filename is fileName. Every caller passes "file" and
        // the File's own name, so the server receives the local file name unchanged.
        return MultipartBody.Part.createFormData(key, fileName, requestFile)
    }

    /**
     * 获取用户資料
     */
    override suspend fun getUserProfile(): Result<KycInfo> {
        // Reads from /user/kyc through getSecurityInfo and parses the reply into KycInfo.
        // submitApplication posts to the same path with a different AuthApi call. getHost runs
        // inside the try, so a failure while resolving the host is mapped to an ErrorResult like a
        // network failure.
        return try {
            val url = "${urlConfig.getHost("APP")}/user/kyc"
            val kycInfo = dataSource.getSecurityInfo(url)

            // isSuccess on the response picks the branch. When it is false, Gson is skipped
            // entirely and ErrorResultMapper builds the failure from the response itself.
            if (kycInfo.isSuccess) {
                // Gson returns null for a null or empty value, which falls to the else branch
                // below. Malformed JSON instead throws JsonSyntaxException, a subclass of
                // JsonParseException, which the catch maps to -2002 with the data-analysis
                // message.
                val kycResult: KycInfo? = Gson().fromJson(kycInfo.value, KycInfo::class.java)
                if (kycResult != null) {
                    SuccessResult(kycResult)
                } else {
                    ErrorResultMapper.toErrorResult(kycInfo)
                }
            } else {
                ErrorResultMapper.toErrorResult(kycInfo)
            }
        } catch (e: Exception) {
            // On the JVM, the kotlinx coroutines cancellation type is this java.util.concurrent
            // class. Rethrowing it lets a cancelled coroutine stop instead of receiving an
            // ErrorResult that a caller might show to the user.
            if (e is CancellationException) throw e
            // The catch covers every other Exception, so this method returns a Result on all
            // failure paths except cancellation, which is rethrown to the caller.
            LogUtils.eTag("RDTest", "e= $e")
            // printStackTrace writes to standard error, in addition to the LogUtils entries under
            // the RDTest tag.
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            // This local shadows the constructor property of the same name. The reload flags below
            // are therefore read and written on the config obtained from a new UrlConfigWrapper,
            // not on the injected UrlConfig used to build request URLs.
            val urlConfig = UrlConfigWrapper().urlConfig
            // Any non-cancellation exception can trigger the host-reload event here, including a JSON parse failure
            // or an unknown error. It is not limited to an HTTP 403. While urlReloading is true,
            // no further event is posted from any method in this class.
            if (!urlConfig.urlReloading) {
                // Worked example: if selectHostTime was 30 000 ms ago, the difference 30 000 is
                // not above 60 000, so only the one-minute log runs. At 61 000 ms ago the event is
                // posted. Exactly 60 000 does not pass the strict comparison.
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    // Both flags are set before post. With EventBus's default posting thread mode,
                    // a subscriber runs inside the post call and already sees urlReloading true
                    // and manual false.
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            // UnknownHostException is a subclass of IOException, so its branch must stay first to
            // get its own log line. Both branches produce the same no-network message and the code
            // 404.
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    // Gson's JsonParseException and org.json's JSONException share this branch, so
                    // callers cannot tell which parser failed. Both get -2002, the same code as
                    // the unknown branch, and only the message text separates the two.
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // The Pair holds the message first and the code second, so ErrorResult receives them
            // in reverse order. For example, a DNS failure yields ErrorResult(404, the
            // error_no_net string).
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 校验是否可用流水
     */
    override suspend fun getAccountList(): Result<BaseInfo> {
        // Posts the app's version name from AppConfigProvider to the cash-flow check path. The
        // BaseInfo response itself is the success value, with no Gson step.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/account/cashflow-check"
            // Besides the URL, the version name is the only argument passed to checkUpdate.
            val isAccount = dataSource.checkUpdate(url, appConfig.getVersionName())

            if (isAccount.isSuccess) {
                // Callers read any payload from this response object directly, because nothing
                // here extracts or parses its value.
                SuccessResult(isAccount)
            } else {
                ErrorResultMapper.toErrorResult(isAccount)
            }
        } catch (e: Exception) {
            // Only cancellation escapes. Every other exception raised by the request, including
            // errors from checkUpdate's own conversion, is turned into an ErrorResult below.
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            // The config is looked up afresh from UrlConfigWrapper in each catch, rather than held
            // by this repository.
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                // selectHostTime is compared in epoch milliseconds against
                // System.currentTimeMillis. The 1000L literal keeps the threshold arithmetic in
                // Long.
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // This catch yields only two codes: 404 for I/O failures and -2002 for parse or
            // unknown errors.
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 上传身份證正面照片
     */
    override suspend fun uploadAvatar(file: File): Result<UserImageUrlInfo> {
        // Sends the given file to the idcard-front upload path as multipart, together with two
        // plain-text parts, and parses the reply into UserImageUrlInfo.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/user/upload-img/idcard-front/upload-full"
            // The declared type is image/jpeg whatever the file actually contains. The content is
            // neither checked nor converted before sending.
            val part = buildFilePart(file, "file", file.name, "image/jpeg")

            val b = "xhb".toRequestBody("text/plain".toMediaType())
            // tb carries a label matching the path segment, with an underscore where the path has
            // a hyphen. uploadDocument changes only this label and the path, while uploadIdCard
            // sends its own label and path.
            val tb = "idcard_front".toRequestBody("text/plain".toMediaType())

            // uploadVideo receives the file part and then the two text bodies, in that order. The
            // share-image and avatar uploads use two-argument AuthApi calls instead.
            val data = dataSource.uploadVideo(url, part, b, tb);

            if (data.isSuccess) {
                // A successful response whose value does not parse to an object still ends in
                // ErrorResultMapper, so a SuccessResult here always holds a non-null
                // UserImageUrlInfo.
                val result: UserImageUrlInfo? = Gson().fromJson(data.value, UserImageUrlInfo::class.java)
                if (result != null) {
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    // A file that cannot be opened when the body is written raises
                    // FileNotFoundException, an IOException. A missing image is therefore reported
                    // with the no-network message and code 404.
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // Upload failures of every kind reach the caller as the same ErrorResult shape as
            // plain reads, so the UI branches on the code alone.
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 賬號密碼登錄
     */
    override suspend fun changePassword(account: String, password: String): Result<UserInfo> {
        // Account-and-password login: both strings go to loginByAccount on /login, and the reply
        // is parsed into UserInfo.
        return try {
            val url = "${urlConfig.getHost("APP")}/login"

            val data = dataSource.loginByAccount(url, account, password)

            if (data.isSuccess) {
                // Even with isSuccess true, a null parse routes to ErrorResultMapper, so callers
                // never receive a SuccessResult carrying null data.
                val result: UserInfo? = Gson().fromJson(data.value, UserInfo::class.java)
                if (result != null) {
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            // When urlReloading is already true, the whole window check is skipped and neither
            // host-event log line is written.
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // A failed login caused by a thrown exception yields 404 or -2002. Rejections reported
            // in the response itself come from ErrorResultMapper, with whatever code it assigns.
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 获取提現權限
     */
    override suspend fun getUserInfo(): Result<PrivilegeInfo> {
        // Reads the withdraw privilege. getSettings, getMessages, getOrderList and getWallet make
        // the same getCaptcha call and PrivilegeInfo parse, differing only in the last path
        // segment.
        return try {
            val url = "${urlConfig.getHost("APP")}/user/privilege/withdraw"
            // getCaptcha takes only the URL, so which privilege is fetched is decided purely by
            // the path.
            val result = dataSource.getCaptcha(url);

            if (result.isSuccess) {
                // Each call creates a new Gson instance. Gson holds no state between calls here,
                // so each parse behaves identically.
                val data: PrivilegeInfo? = Gson().fromJson(result.value, PrivilegeInfo::class.java)
                if (data != null) {
                    SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(result)
                }
            } else {
                ErrorResultMapper.toErrorResult(result)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                // The window check runs only when urlReloading is false. Once a reload is in
                // progress, a failure here neither posts nor writes the one-minute log.
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 更新手機號碼
     */
    override suspend fun updateProfile(mobileSimple: String, verifyCode: String, codeReferer: String, newMobile: String): Result<BaseInfo> {
        // Sends four strings to the mobile-update path through changePhone and returns the
        // response as the success value.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/sms/mobile/update"
            // Arguments are forwarded positionally. Since all four are String, a swapped pair
            // still compiles but fills the wrong request fields.
            val isUpdate = dataSource.changePhone(url, mobileSimple, verifyCode, codeReferer, newMobile)

            if (isUpdate.isSuccess) {
                // No value is parsed. Callers that need data from the reply read it off the
                // returned BaseInfo.
                SuccessResult(isUpdate)
            } else {
                ErrorResultMapper.toErrorResult(isUpdate)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= " + e)
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // The code and message are built only from the exception type; the four input strings
            // play no part in the error returned.
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 获取交易權限
     */
    override suspend fun getSettings(): Result<PrivilegeInfo> {
        // Same flow as getUserInfo, against the trade privilege path.
        return try {
            val url = "${urlConfig.getHost("APP")}/user/privilege/trade"
            val result = dataSource.getCaptcha(url);

            if (result.isSuccess) {
                // As in the other privilege reads, PrivilegeInfo is filled from the response
                // value, and a null result goes to ErrorResultMapper.
                val data: PrivilegeInfo? = Gson().fromJson(result.value, PrivilegeInfo::class.java)
                if (data != null) {
                    SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(result)
                }
            } else {
                ErrorResultMapper.toErrorResult(result)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // A privilege read that throws reports 404 or -2002. Callers should treat an
            // ErrorResult as "unknown", since no privilege value is returned on that path.
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 上傳銀行卡正面照片
     */
    override suspend fun uploadIdCard(file: File): Result<UserImageUrlInfo> {
        // Bank-card front upload: same request shape as the idcard-front upload, with the
        // bankcard-front path and the bankcard_front text label.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/user/upload-img/bankcard-front/upload-full"
            val part = buildFilePart(file, "file", file.name, "image/jpeg")

            val b = "xhb".toRequestBody("text/plain".toMediaType())
            // Only this label and the URL differ from the ID-card uploads. The file part and the
            // first text body are built the same way.
            val tb = "bankcard_front".toRequestBody("text/plain".toMediaType())

            val data = dataSource.uploadVideo(url, part, b, tb);

            if (data.isSuccess) {
                val result: UserImageUrlInfo? = Gson().fromJson(data.value, UserImageUrlInfo::class.java)
                if (result != null) {
                    // The parsed UserImageUrlInfo is returned as is. Any URL it carries comes
                    // straight from the server reply.
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 获取邀請好友權限
     */
    override suspend fun getMessages(): Result<PrivilegeInfo> {
        // Reads the friends-invitation privilege with the same getCaptcha call and PrivilegeInfo
        // parse as the other privilege reads.
        return try {
            val url = "${urlConfig.getHost("APP")}/user/privilege/friends-invitation"
            val result = dataSource.getCaptcha(url);

            if (result.isSuccess) {
                val data: PrivilegeInfo? = Gson().fromJson(result.value, PrivilegeInfo::class.java)
                if (data != null) {
                    // A non-null PrivilegeInfo is wrapped directly; no fields are checked before
                    // returning it.
                    SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(result)
                }
            } else {
                ErrorResultMapper.toErrorResult(result)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 提交實名認證
     */
    override suspend fun submitApplication(
        firstField: String, secondField: String, thirdField: String,
        fourthField: String, fifthField: String, sixthField: String,
        seventhField: String, eighthField: String, ninthField: String,
        tenthField: String, eleventhField: String,
    ): Result<BaseInfo> {
        // Posts eleven string fields to /user/kyc, the path getUserProfile reads, and returns the
        // response as the success value.
        return try {
            val url = "${urlConfig.getHost("APP")}/user/kyc"
            // The eleven arguments are passed in declaration order. submitRealName's parameter
            // order decides which request field each fills, so reordering either side changes what
            // is sent without any compile error.
            val isRealName = dataSource.submitRealName(
                url,
                firstField,
                secondField,
                thirdField,
                fourthField,
                fifthField,
                sixthField,
                seventhField,
                eighthField,
                ninthField,
                tenthField,
                eleventhField
            )

            if (isRealName.isSuccess) {
                // Success means only that isSuccess was true. No parsed confirmation is returned
                // beyond the response object.
                SuccessResult(isRealName)
            } else {
                ErrorResultMapper.toErrorResult(isRealName)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // A thrown exception during submission gives 404 or -2002. Whether the server stored
            // anything before the failure cannot be told from this result.
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 注册並提交實名認證
     */
    override suspend fun bindBankCard(firstField: String, secondField: String, thirdField: String, fourthField: String, fifthField: String): Result<UserInfo> {
        // Sends five strings to registerAccount on /v1/registerkyc and parses the reply into
        // UserInfo.
        return try {
            val url = "${urlConfig.getHost("APP")}/v1/registerkyc"
            val bankCardInfo = dataSource.registerAccount(url, firstField, secondField, thirdField, fourthField, fifthField)

            if (bankCardInfo.isSuccess) {
                // The response held in bankCardInfo is parsed as UserInfo, the same type returned
                // by the login and register calls.
                val userInfo: UserInfo? = Gson().fromJson(bankCardInfo.value, UserInfo::class.java)
                if (userInfo != null) {
                    SuccessResult(userInfo)
                } else {
                    ErrorResultMapper.toErrorResult(bankCardInfo)
                }
            } else {
                ErrorResultMapper.toErrorResult(bankCardInfo)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // Same exception mapping as elsewhere; a failed registration through this path is
            // never rethrown except on cancellation.
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 重置密碼
     */
    override suspend fun updateEmail(account: String, password: String, verifyCode: String, newPassword: String): Result<BaseInfo> {
        // Sends account, password, verifyCode and newPassword to resetPasswordByCode on
        // /tw/user/resetPassword. The BaseInfo response is returned unparsed.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/user/resetPassword"
            val isReset = dataSource.resetPasswordByCode(url, account, password, verifyCode, newPassword)

            if (isReset.isSuccess) {
                // The returned object is the raw response, so a caller checking for a new token or
                // user data must read it from BaseInfo.
                SuccessResult(isReset)
            } else {
                ErrorResultMapper.toErrorResult(isReset)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= " + e)
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 短信驗證碼登錄
     */
    override suspend fun updatePhone(account: String, password: String, verifyCode: String, newPassword: String): Result<UserInfo> {
        // SMS login: the four strings go to loginByPhone on /login/sms and the reply is parsed
        // into UserInfo, as in the account login.
        return try {
            val url = "${urlConfig.getHost("APP")}/login/sms"
            val data = dataSource.loginByPhone(url, account, password, verifyCode, newPassword)

            if (data.isSuccess) {
                // The same UserInfo parse as the account login, so both login paths give callers
                // the same success type.
                val result: UserInfo? = Gson().fromJson(data.value, UserInfo::class.java)
                if (result != null) {
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 設置密碼，確認密碼與密碼相同
     */
    override suspend fun queryStatus(account: String, password: String): Result<BaseInfo> {
        // Sets a password through dataSource.changePassword on /tw/user/setPassword. The single
        // password argument fills both the third and fourth parameters.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/user/setPassword"
            // Passing one value twice means the two password fields sent can never differ when
            // this caller is used.
            val result = dataSource.changePassword(url, account, password, password)

            if (result.isSuccess) {
                // The response is returned as the success value, without parsing.
                SuccessResult(result)
            } else {
                ErrorResultMapper.toErrorResult(result)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= " + e)
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 获取USDT餘額
     */
    override suspend fun getVerifyCode(): Result<USDTBalance> {
        // Reads the USDT balances path through getAgreement and parses the value into USDTBalance.
        return try {
            val url = "${urlConfig.getHost("APP")}/user/usdt/balances"
            val isVerify = dataSource.getAgreement(url);

            if (isVerify.isSuccess) {
                // A null parse routes to the mapper, so a SuccessResult here always carries a
                // USDTBalance object.
                val data: USDTBalance? = Gson().fromJson(isVerify.value, USDTBalance::class.java)
                if (data != null) {
                    SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(isVerify)
                }
            } else {
                ErrorResultMapper.toErrorResult(isVerify)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 获取存款權限
     */
    override suspend fun getOrderList(): Result<PrivilegeInfo> {
        // Reads the deposit privilege, following the same pattern as the withdraw and trade reads.
        return try {
            val url = "${urlConfig.getHost("APP")}/user/privilege/deposit"
            val result = dataSource.getCaptcha(url);

            if (result.isSuccess) {
                // If the value parses to null, the error comes from ErrorResultMapper even though
                // the request itself succeeded.
                val data: PrivilegeInfo? = Gson().fromJson(result.value, PrivilegeInfo::class.java)
                if (data != null) {
                    SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(result)
                }
            } else {
                ErrorResultMapper.toErrorResult(result)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 获取活動權限
     */
    override suspend fun getWallet(): Result<PrivilegeInfo> {
        // Reads the activity privilege. Here the response is named data and the parsed object
        // result, the reverse of the other privilege reads.
        return try {
            val url = "${urlConfig.getHost("APP")}/user/privilege/activity"
            val data = dataSource.getCaptcha(url);

            if (data.isSuccess) {
                // Only a non-null PrivilegeInfo reaches SuccessResult.
                val result: PrivilegeInfo? = Gson().fromJson(data.value, PrivilegeInfo::class.java)
                if (result != null) {
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 上传分享图片
     */
    override suspend fun uploadBankCard(file: File): Result<UserImageUrlInfo> {
        // Share-image upload: one text part goes with the file, and the request goes through
        // uploadImage rather than the three-part uploadVideo.
        return try {
            val url = "${urlConfig.getHost("APP")}/vip/share-image/upload-full"
            val part = buildFilePart(file, "file", file.name, "image/jpeg")

            // This is the same fixed plain-text body the other uploads send as their first text
            // part.
            val b = "xhb".toRequestBody("text/plain".toMediaType())

            val data = dataSource.uploadImage(url, part, b);

            if (data.isSuccess) {
                // The reply is parsed into UserImageUrlInfo, as with the ID and bank-card uploads.
                val result: UserImageUrlInfo? = Gson().fromJson(data.value, UserImageUrlInfo::class.java)
                if (result != null) {
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 校驗短信驗證碼
     */
    override suspend fun setPin(account: String, password: String): Result<BaseInfo> {
        // Sends account and password to sendSmsCode on /sms/verify and returns the BaseInfo
        // response unparsed.
        return try {
            val url = "${urlConfig.getHost("APP")}/sms/verify"
            val isSms = dataSource.sendSmsCode(url, account, password);

            if (isSms.isSuccess) {
                // The caller gets only the response object. The outcome of the check has to be
                // read from it, or inferred from the Result type.
                SuccessResult(isSms)
            } else {
                ErrorResultMapper.toErrorResult(isSms)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= " + e)
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 获取證件實名信息
     */
    override suspend fun resetPassword(account: String, password: String): Result<KycIdInfo> {
        // Sends two strings to verifyIdentity on /user/kyc/id and parses the reply into KycIdInfo.
        return try {
            val url = "${urlConfig.getHost("APP")}/user/kyc/id"
            val kycId = dataSource.verifyIdentity(url, account, password);

            if (kycId.isSuccess) {
                // KycIdInfo is a separate type from the KycInfo that getUserProfile parses from
                // /user/kyc.
                val data: KycIdInfo? = Gson().fromJson(kycId.value, KycIdInfo::class.java)
                if (data != null) {
                    SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(kycId)
                }
            } else {
                ErrorResultMapper.toErrorResult(kycId)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 上传头像
     */
    override suspend fun uploadFace(file: File): Result<BaseInfo> {
        // Avatar upload through uploadFile. Unlike the other uploads, the reply is not parsed, so
        // the caller gets the BaseInfo response and must read any image URL from it.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/user/avatar/upload-full"
            val part = buildFilePart(file, "file", file.name, "image/jpeg")

            val b = "xhb".toRequestBody("text/plain".toMediaType())

            // Only the file part and one text body are sent; there is no second label part.
            val data = dataSource.uploadFile(url, part, b)

            if (data.isSuccess) {
                SuccessResult(data)
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // A file that disappeared before sending surfaces as 404, the same result as a network
            // loss.
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 重置賬戶密碼
     */
    override suspend fun bindAccount(account: String, password: String, newPassword: String): Result<BaseInfo> {
        // Sends three strings to verifyAccount on /tw/account/password/reset and returns the
        // response as the success value.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/account/password/reset"
            val isAccount = dataSource.verifyAccount(url, account, password, newPassword)

            if (isAccount.isSuccess) {
                // Nothing is parsed, so a SuccessResult here can wrap a response whose own payload
                // is empty.
                SuccessResult(isAccount)
            } else {
                ErrorResultMapper.toErrorResult(isAccount)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= " + e)
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * Sends the stored number to the investment readme path and discards the reply. With no
     * try/catch, network and parse exceptions reach the caller, and no host-reload event is posted
     * from here.
     */
    override suspend fun getToken() {
        // getSpNumber can return null, which the next line handles.
        val account = UserBean.getSpNumber()
        // A null stored number is sent as an empty string; the request is still made rather than
        // skipped.
        dataSource.unbindAccount(urlConfig.getHost("APP") + "/tw/user/investment/readme", account ?: "")
    }

    /**
     * Uploads the back of the ID card: same request as the front upload, with the idcard-behind
     * path and the idcard_behind label, parsed into UserImageUrlInfo.
     */
    override suspend fun uploadDocument(file: File): Result<UserImageUrlInfo> {
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/user/upload-img/idcard-behind/upload-full"
            val part = buildFilePart(file, "file", file.name, "image/jpeg")

            val b = "xhb".toRequestBody("text/plain".toMediaType())
            // This label is the only text difference from the front-side upload, apart from the
            // URL.
            val tb = "idcard_behind".toRequestBody("text/plain".toMediaType())

            val data = dataSource.uploadVideo(url, part, b, tb);

            if (data.isSuccess) {
                val result: UserImageUrlInfo? = Gson().fromJson(data.value, UserImageUrlInfo::class.java)
                if (result != null) {
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            // The error pair comes only from the exception type, so front and back uploads fail
            // with the same codes.
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 上報客訴
     */
    override suspend fun getLocation(address: String): Result<BaseInfo> {
        // Feedback: the single address argument goes to sendMessage on /feedback, and the response
        // is returned unparsed.
        return try {
            val url = "${urlConfig.getHost("APP")}/feedback"
            // address is sent as given. No blank check or trimming happens here, so an empty
            // string still makes a request.
            val isFeedback = dataSource.sendMessage(url, address)

            if (isFeedback.isSuccess) {
                SuccessResult(isFeedback)
            } else {
                ErrorResultMapper.toErrorResult(isFeedback)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= " + e)
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 获取客服微信
     */
    override suspend fun getPrefs(): Result<WeChatService> {
        // Reads the get-ManagerWechat path through AuthApi's logout method and parses the value
        // into WeChatService.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/user/get-ManagerWechat"
            val data = dataSource.logout(url);

            if (data.isSuccess) {
                // A null parse falls back to ErrorResultMapper, as with every other typed read in
                // this class.
                val result: WeChatService? = Gson().fromJson(data.value, WeChatService::class.java)
                if (result != null) {
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 设置經驗值
     */
    override suspend fun getPage(page: Int): Result<UserInfo> {
        // Posts to the set-experience path through saveExperience and parses the reply into
        // UserInfo.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/user/set-experience"
            // page is sent as its decimal string: 3 becomes "3" and -1 becomes "-1". There is no
            // range check before the request.
            val data = dataSource.saveExperience(url, page.toString());

            if (data.isSuccess) {
                // The server's updated user is returned as a UserInfo, so callers can refresh
                // local state from the result.
                val result: UserInfo? = Gson().fromJson(data.value, UserInfo::class.java)
                if (result != null) {
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 获取用户詳情
     */
    override suspend fun getStatus(): Result<UserInfo> {
        // Reads /tw/user/findUserDetail through refreshSession and parses the reply into UserInfo.
        return try {
            val url = "${urlConfig.getHost("APP")}/tw/user/findUserDetail"
            val result = dataSource.refreshSession(url);

            if (result.isSuccess) {
                // The same UserInfo type as the login calls, so callers can share handling code.
                val data: UserInfo? = Gson().fromJson(result.value, UserInfo::class.java)
                if (data != null) {
                    SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(result)
                }
            } else {
                ErrorResultMapper.toErrorResult(result)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if (!urlConfig.urlReloading) {
                if (System.currentTimeMillis() - urlConfig.selectHostTime > 60 * 1000L) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            val errorMessage = when (e) {
                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is JsonParseException, is JSONException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.analysis_data_exception), -2002)
                }
                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.unknown_exception), -2002)
                }
            }
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }

    /**
     * 注册，最後一個參數使用接口默認值
     */
    override suspend fun register(firstField: String, secondField: String, thirdField: String, fourthField: String, fifthField: String): Result<UserInfo> {
        // Registration sends five strings to register on /register and parses the reply into
        // UserInfo.
        return try {
            val url = "${urlConfig.getHost("APP")}/register"

            // All five fields are forwarded positionally. The AuthApi register signature fixes
            // which request field each one fills, and any further parameter is left to its default
            // there.
            val data = dataSource.register(url, firstField, secondField, thirdField, fourthField, fifthField)

            if (data.isSuccess) {
                val result: UserInfo? = Gson().fromJson(data.value, UserInfo::class.java)
                if (result != null) {
                    SuccessResult(result)
                } else {
                    ErrorResultMapper.toErrorResult(data)
                }
            } else {
                ErrorResultMapper.toErrorResult(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest","e= "+e)
            e.printStackTrace()
            LogUtils.dTag("RDTest","post403Event")
            val urlConfig = UrlConfigWrapper().urlConfig
            if(!urlConfig.urlReloading) {
                if(System.currentTimeMillis() - urlConfig.selectHostTime >60*1000L){
                    LogUtils.dTag("RDTest","post403Event 可以處理")
                    urlConfig.manual = false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                }else{
                    LogUtils.dTag("RDTest","post403Event 一分鐘內")
                }
            }
            // The parse branch is checked first here. Neither JsonParseException nor JSONException
            // is an IOException, so this order produces the same mapping as the other methods.
            val errorMessage: Pair<String, Int> = when (e) {
                is JsonParseException, is JSONException -> {
                    Pair(
                        MainApplication.getInstance().resources.getString(
                            StringIds.analysis_data_exception
                        ), -2002
                    )
                }
                is UnknownHostException -> {
                    // UnknownHostException still precedes IOException, which keeps its own debug
                    // log line reachable.
                    LogUtils.dTag("RDTest","onError UnknownHostException")
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                is IOException -> {
                    Pair(MainApplication.getInstance().resources.getString(StringIds.error_no_net), 404)
                }
                else -> {
                    LogUtils.dTag("RDTest","e="+e)
                    Pair(
                        MainApplication.getInstance().resources.getString(
                            StringIds.unknown_exception
                        ), -2002
                    )
                }
            }
            // The result is the same ErrorResult(code, message) ordering as elsewhere. A parse
            // failure gives ErrorResult(-2002, the analysis_data_exception string).
            ErrorResult(errorMessage.second, errorMessage.first)
        }
    }
}
