package com.velvarix.xianyang.jfapplication.net

/**
 * Groups the app's own numeric codes for server, network and other failures.
 */
object ErrorStatus {
    const val SERVER_ERROR = 1500//服务器错误
    const val NETWORK_ERROR = 1400//网络连接出错
    const val UNKNOWN_ERROR = 1600//其他错误
}
