/*
 * Declares mall calls whose payload is a caller-built RequestBody instead of form fields, served
 * from Constants.MALLHOST through MallCall2.
 */
package com.velvarix.xianyang.jfapplication.net

import com.velvarix.xianyang.jfapplication.entity.MallPayBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface MallApi2 {

    /**
     * The body is sent unchanged, with whatever content type the caller gave it.
     */
    @POST("order/deleteShopCarBatched")
    fun deleteShopCarBatched(@Body deleteUserIds: RequestBody): Observable<BaseResponse<String>>


    //支付（商品购买）
    @POST("app/payBill")
    fun payBill(@Body shopCarId: RequestBody): Observable<BaseResponse<MallPayBean>>

}
