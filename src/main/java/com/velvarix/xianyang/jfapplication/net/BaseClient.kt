/*
 * Lazily builds one shared OkHttp client and one Retrofit instance on first access. The Retrofit
 * instance is built with that client, so first use of mRetrofit also creates mOkHttpClient.
 */
package com.velvarix.xianyang.jfapplication.net

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object BaseClient {

    val mOkHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(8, TimeUnit.SECONDS)//设置读取超时时间
        builder.writeTimeout(8, TimeUnit.SECONDS)//设置写的超时时间
        builder.connectTimeout(8, TimeUnit.SECONDS)//设置连接超时时间
        builder.build()
    }


    val mRetrofit: Retrofit by lazy {
        val builder = Retrofit.Builder()
        // Retrofit requires the base URL to end with a slash.
        builder.baseUrl("https://www.xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx.com/")
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // Replies are parsed by PlatformConverterFactory, and service methods may return RxJava 2
        // types.
        builder.addConverterFactory(PlatformConverterFactory.create())
        builder.client(mOkHttpClient)
        builder.build()
    }
}
