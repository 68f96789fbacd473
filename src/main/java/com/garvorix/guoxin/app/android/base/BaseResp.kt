/*
 * Generic response wrapper: payload, error code and message; isSuccess() checks success equals 1.
 */
package com.garvorix.guoxin.app.android.base

data class BaseResp<T>(

    val success: Int,
    /**
     * 主数据
     */
    val value: T,

    /**
     * 接口返回错误码
     */
    val errCode: Int,
    /**
     * 提示信息,失败原因
     */
    val message: String
) {

}

/**
 * 接口成功
 */
fun BaseResp<*>.isSuccess() = success == 1
