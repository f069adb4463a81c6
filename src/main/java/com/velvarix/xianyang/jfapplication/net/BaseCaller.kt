package com.velvarix.xianyang.jfapplication.net

import com.velvarix.xianyang.jfapplication.constant.Constants
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle
import com.velvarix.xianyang.jfapplication.utils.LogUtils
import okhttp3.HttpUrl

/**
 * Builds the Retrofit service of one API interface on baseUrl. Every request carries the login
 * token (header "token") while one is held. The first flag logs each request.
 */
open class BaseCaller<T : Any>(private var baseUrl: String, private val clazz: Class<T>, vararg val flags: Boolean) {

    /**
     * Set by init() from the constructor and replaced by every apiReload(), so keep no reference
     * to it across a reload.
     */
    lateinit var api: T

    init {
        init()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmName("getApiAs")
    fun <A> getApi(): A = api as A

    /**
     * Points the service at the chosen school's host (Constants.HOST follows school_Type).
     */
    fun apiReload() {
        // Any other school keeps the current HOST.
        Constants.HOST = when (Constants.school_Type) {
            SchoolTyle.SXFZ -> Constants.SFHOST
            SchoolTyle.HJXY -> Constants.HJHOST
            else -> Constants.HOST
        }
        // From here on this caller follows Constants.HOST, not the constructor's baseUrl.
        baseUrl = Constants.HOST
        init()
    }

    fun init() {
        val client = BaseClient.mOkHttpClient.newBuilder()
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                // Read at each request, so a token set after login applies without a rebuild; an
                // empty token sends no header.
                if (Constants.TOKEN.isNotEmpty()) builder.header("token", Constants.TOKEN)
                val request = builder.build()
                // Only the first flag counts; with no flags nothing is logged.
                if (flags.isNotEmpty() && flags[0]) LogUtils.logDebug("${request.method()} ${request.url()}")
                chain.proceed(request)
            }
            .build()
        // BaseClient's Retrofit (RxJava 2 adapter, PlatformConverterFactory) on this caller's host
        api = BaseClient.mRetrofit.newBuilder()
            .baseUrl(serverUrl(baseUrl))
            .client(client)
            .build()
            .create(clazz)
    }

    /** With the system property jf.server set, its scheme, host and port replace the code's own; the path stays. */
    private fun serverUrl(url: String): String {
        // A missing or unparsable jf.server, or an unparsable url, leaves url unchanged.
        val server = System.getProperty("jf.server")?.let { HttpUrl.parse(it) } ?: return url
        val own = HttpUrl.parse(url) ?: return url
        return own.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString()
    }
}
