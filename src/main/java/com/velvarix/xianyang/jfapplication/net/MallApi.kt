/*
 * Declares the form-encoded mall calls served from Constants.MALLHOST through MallCall: goods for
 * a merchant, the order list and order detail, refunds, and shopping-cart changes. Each method
 * sends its arguments as named string fields. Each returns an RxJava Observable of BaseResponse
 * wrapping the bean, list, count or message the server sends back.
 */
package com.velvarix.xianyang.jfapplication.net

import com.velvarix.xianyang.jfapplication.entity.MallCartBean
import com.velvarix.xianyang.jfapplication.entity.MallHomeBean
import com.velvarix.xianyang.jfapplication.entity.MallOrderBean
import com.velvarix.xianyang.jfapplication.entity.MallOrderDetailBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Field keys differ in casing and spelling between endpoints, such as userid versus userId and
 * goodsid versus goodId. Each key is sent exactly as written in its annotation. Renaming a Kotlin
 * parameter leaves the request unchanged, but editing an annotation string changes it.
 */
interface MallApi {
    /*****首页*******************************/

    @FormUrlEncoded
    @POST("app/findGoodsByAppiconId")
    fun findGoodsByAppiconId(@Field("merchantid") merchantid: String): Observable<BaseResponse<MallHomeBean>>

    /*****订单列表*******************************/

    @FormUrlEncoded
    @POST("app/selectOrderByUserid")
    fun selectOrderByUserid(@Field("pagesize") pagesize: String,
                            @Field("pageindex") pageindex: String,
                            @Field("userid") userid: String): Observable<BaseResponse<List<MallOrderBean>>>

    /*****订单详情*******************************/
    //1.商品详情
    @FormUrlEncoded
    @POST("app/getOrderDetailByOrderId")
    fun getOrderDetailByOrderId(@Field("orderId") orderId: String): Observable<BaseResponse<MallOrderDetailBean>>

    //2.申请退款
    @FormUrlEncoded
    @POST("app/refundMoney")
    fun refundMoney(@Field("orderId") orderId: String,
                    @Field("orderDetailId") orderDetailId: String,
                    @Field("refundType") refundType: String): Observable<BaseResponse<String>>

/****购物车*************************************/
    @FormUrlEncoded
    @POST("order/updateShopCarAmount")
    fun updateShopCarAmount(@Field("userId") userId: String,
                            @Field("delta") delta: String,
                            @Field("goodId") goodId: String,
                            @Field("orderDetailId") orderDetailId: String
    ): Observable<BaseResponse<String>>

    /**
     * goodsnum is a string, so a quantity of 2 goes out as goodsnum=2 with no conversion or
     * checking here.
     */
    @FormUrlEncoded
    @POST("order/addShopCar")
    fun addShopCar(@Field("goodsid") goodsid: String,
                   @Field("goodsnum") goodsnum: String,
                   @Field("userid") userid: String): Observable<BaseResponse<String>>

    @FormUrlEncoded
    @POST("order/getShopCarGoodList")
    fun getShopCarGoodList(@Field("userid") userid: String): Observable<BaseResponse<List<MallCartBean>>>

    /**
     * Returns the cart count as a bare Int inside BaseResponse, while getShopCarGoodList returns
     * the full list for the same userid field.
     */
    @FormUrlEncoded
    @POST("order/getShopCarNums")
    fun getCarNums(@Field("userid") userid: String): Observable<BaseResponse<Int>>

}
