/*
 * Declares the multipart upload calls used through FileCall; each posts form parts and returns the
 * server's BaseResponse string as an RxJava Observable.
 */
package com.velvarix.xianyang.jfapplication.net

import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface FileApi {

    @Multipart
    @POST("sys/uploadHeadImg")
    fun uploadHeadImg(@Part discription: MultipartBody.Part, @Part file: MultipartBody.Part, @Part photoFile: MultipartBody.Part,
                      @Part photoFile2: MultipartBody.Part): Observable<BaseResponse<String>>


    @Multipart
    @POST("noverify/uploadProblemImg")
    fun uploadProblemImg(@Part("identity") identity: RequestBody,
                         @Part("identitytype") identitytype: RequestBody,
                         @Part("id") id: RequestBody,
                         @Part("description") description: RequestBody,
                         @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>): Observable<BaseResponse<String>>

}
