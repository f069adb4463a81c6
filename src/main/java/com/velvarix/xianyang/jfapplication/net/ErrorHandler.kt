package com.velvarix.xianyang.jfapplication.net

import java.io.IOException
import retrofit2.HttpException

/**
 * Turns any failure of a request into a code and message: the server's own for ApiException,
 * ErrorStatus codes otherwise.
 */
object ErrorHandler {
    fun handle(e: Throwable): ApiException {
        // An ApiException passes through unchanged, so the server's own code and message reach the
        // caller.
        return when (e) {
            is ApiException -> e
            is HttpException -> ApiException(ErrorStatus.SERVER_ERROR, "服务器错误")
            is IOException -> ApiException(ErrorStatus.NETWORK_ERROR, "网络连接出错")
            else -> ApiException(ErrorStatus.UNKNOWN_ERROR, "未知错误")
        }
    }
}
