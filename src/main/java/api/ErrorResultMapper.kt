/*
 * Converts a failed server reply into a Result.ErrorResult with a localized or server-supplied
 * message, and adapts a Kotlin lambda to an RxJava Function. The mapper can first run side effects
 * for some flags: it waits for logout on an invalid login token, and it sets the black-list flag
 * when the server reports one.
 */
package api

import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.config.ConfigUtilsWrapper
import io.reactivex.rxjava3.functions.Function
import app.ids.StringIds
import app.util.LogoutManager

object ErrorResultMapper {
/**
 * 提取common错误处理逻辑
 */
suspend fun toErrorResult(info: BaseInfo): Result<Nothing> {
    // 登录已失效, 等待登出流程完成
    if (info.loginTokenError()) {
        // Suspends until the logout finishes, so the caller gets the error only after the logout
        // has run.
        LogoutManager.logoutSuspend(false)
    }

    val resources = MainApplication.getContext().resources

    // 获取错误信息
    val message = when {
        // The checks are ordered and the first true flag wins, so a reply that is both a
        // device-token error and a black-list reply never sets the black-list flag.
        info.isDeviceTokenError() ->
            resources.getString(StringIds.device_id_disabled)
        info.isToJsonError() ->
            resources.getString(StringIds.analysis_data_exception)

        info.isViewError() ->
            resources.getString(StringIds.view_data_exception)

        info.isBlackList() -> {
            ConfigUtilsWrapper().configUtils.setBlackList(true)
            // When the server message is null, the message is an empty string and a debug line
            // records the error code.
            info.message ?: "".also { LogUtils.dTag("RDTest", "errCode=${info.errCode}, null message") }
        }

        else -> info.message ?: "".also { LogUtils.dTag("RDTest", "errCode=${info.errCode}, null message") }
    }

    // 返回错误结果
    return Result.ErrorResult(info.errCode, message)
}
}

/**
 * 将函数包装为 e_2 回调, 直接把输入交给函数
 */
class FunctionCallback<T, R : Any>(private val function: (T) -> R) : Function<Any, R> {

    override fun apply(input: Any): R {
        // T is erased at runtime, so this cast checks nothing; a wrong input type surfaces only
        // where the function uses the value.
        @Suppress("UNCHECKED_CAST")
        val typedInput = input as T
        return function.invoke(typedInput)
    }
}
