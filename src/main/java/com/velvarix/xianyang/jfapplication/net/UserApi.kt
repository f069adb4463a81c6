/*
 * Declares the main Retrofit calls used through UserCaller. They cover login and verification
 * codes, home and fee data, personal info and phone binding, and WeChat Pay and Alipay orders.
 * They also cover building and room lookup, balance and pay-password management, vouchers, bank
 * cards, bills and scan-to-pay. Every method is a POST returning an RxJava Observable of
 * BaseResponse, which wraps a bean, a list or a plain string. Methods that take arguments send
 * them as form fields. Methods that take none carry no body fields.
 */
package com.velvarix.xianyang.jfapplication.net

import com.velvarix.xianyang.jfapplication.entity.BalanceBean
import com.velvarix.xianyang.jfapplication.entity.BankCardBean
import com.velvarix.xianyang.jfapplication.entity.BankCardListBeanItem
import com.velvarix.xianyang.jfapplication.entity.Banks
import com.velvarix.xianyang.jfapplication.entity.BillBean
import com.velvarix.xianyang.jfapplication.entity.BuildInfoBean
import com.velvarix.xianyang.jfapplication.entity.CardBean
import com.velvarix.xianyang.jfapplication.entity.FloorInfoBean
import com.velvarix.xianyang.jfapplication.entity.GetRedPacketBean
import com.velvarix.xianyang.jfapplication.entity.GetVoucherBean
import com.velvarix.xianyang.jfapplication.entity.HistoryPayBean
import com.velvarix.xianyang.jfapplication.entity.HomeDataBean
import com.velvarix.xianyang.jfapplication.entity.MessageDetailBean
import com.velvarix.xianyang.jfapplication.entity.MessageSubBean
import com.velvarix.xianyang.jfapplication.entity.MeterIDBean
import com.velvarix.xianyang.jfapplication.entity.MyBillDetailBean
import com.velvarix.xianyang.jfapplication.entity.MyBilsBean
import com.velvarix.xianyang.jfapplication.entity.MyVoucherBean
import com.velvarix.xianyang.jfapplication.entity.NoticeMessageBean
import com.velvarix.xianyang.jfapplication.entity.OtherCostBean
import com.velvarix.xianyang.jfapplication.entity.ProblemTypeBean
import com.velvarix.xianyang.jfapplication.entity.ProjectDetailBean
import com.velvarix.xianyang.jfapplication.entity.RoomInfoBean
import com.velvarix.xianyang.jfapplication.entity.SelectVoucherBean
import com.velvarix.xianyang.jfapplication.entity.StudentInfoBean
import com.velvarix.xianyang.jfapplication.entity.SweepCodeAliPayBean
import com.velvarix.xianyang.jfapplication.entity.SweepPayResultBean
import com.velvarix.xianyang.jfapplication.entity.TeacherCardBean
import com.velvarix.xianyang.jfapplication.entity.TeacherInfoBean
import com.velvarix.xianyang.jfapplication.entity.TuitionListBean
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean
import com.velvarix.xianyang.jfapplication.entity.WxPayBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {

    /**
     * Sends ticketno and printernum as two non-null string fields, so both always appear, and
     * returns the server's message string.
     */
    @FormUrlEncoded
    @POST("sys/print")
    fun print(@Field("ticketno") ticketno: String,
              @Field("printernum") printernum: String): Observable<BaseResponse<String>>

/*****用户登陆*******************************/

    //1.获取登录验证码
    @FormUrlEncoded
    @POST("noverify/sendLoginCode")
    fun sendLoginCode(@Field("tel") tel: String): Observable<BaseResponse<String>>

    /**
     * The one-argument sendPassCode posts to noverify/sendPassCode. The two-argument overload
     * further down posts tel and name to onecartoon/sendPassCode, so the number of arguments alone
     * decides which endpoint a call reaches. Two other pairs share one path but read the response
     * into different types: getPersonalInfoStudent and getPersonalInfoTeacher, and getCard and
     * getTeacherCard.
     */
    @FormUrlEncoded
    @POST("noverify/sendPassCode")
    fun sendPassCode(@Field("tel") tel: String): Observable<BaseResponse<String>>

    //登录
    @FormUrlEncoded
    @POST("noverify/login")
    fun Login(@Field("logintype") logintype: Int,
              @Field("username") username: String?,
              @Field("password") password: String?,
              @Field("vercode") vercode: String?,
              @Field("regid") regid: String): Observable<BaseResponse<UserLoginBean>>

    /**
     * Sends tel, the new password and vercode together in one form. The password text is passed
     * through as given, with no hashing or trimming here.
     */
    @FormUrlEncoded
    @POST("noverify/researchPassword")
    fun researchPassword(@Field("tel") tel: String,
                         @Field("password") password: String,
                         @Field("vercode") vercode: String): Observable<BaseResponse<String>>

    /*****账单 ******************************/
    @FormUrlEncoded
    @POST("onecartoon/selectOrder")
    fun selectOrder(@Field("pageIndex") pageIndex: Int,
                    @Field("pageSize") pageSize: Int): Observable<BaseResponse<MutableList<BillBean>>>

/*****HOME PAGE *************************/
    //1.首页
    @POST("noverify/home")
    fun getHome(): Observable<BaseResponse<HomeDataBean>>

    //2.缴费项目列表
    @POST("sys/tuitionFees")
    fun tuitionFees(): Observable<BaseResponse<List<TuitionListBean>>>

    //3.缴费记录
    @POST("sys/paymentHistory")
    fun paymentHistory(): Observable<BaseResponse<List<HistoryPayBean>>>

    //5.其他费用
    @POST("sys/otherFees")
    fun otherFees(): Observable<BaseResponse<List<OtherCostBean>>>


/*****我的   *************************/

    //2.个人信息（子女）
    @FormUrlEncoded
    @POST("noverify/getPersonalInfo")
    fun getPersonalInfoStudent(@Field("identity") identity: String): Observable<BaseResponse<StudentInfoBean>>

    //3.个人信息（教师）
    @FormUrlEncoded
    @POST("noverify/getPersonalInfo")
    fun getPersonalInfoTeacher(@Field("identity") identity: String): Observable<BaseResponse<TeacherInfoBean>>


    //5.修改手机号（旧手机解绑，新手机绑定）
    @FormUrlEncoded
    @POST("sys/bindTel")
    fun bindTel(@Field("identity") identity: String,
                @Field("tel") tel: String,
                @Field("vercode") vercode: String,
                @Field("action") action: Int): Observable<BaseResponse<String>>

    //6.发送手机修改验证码
    @FormUrlEncoded
    @POST("sys/bindTelSendSms")
    fun bindTelSendSms(@Field("tel") tel: String,
                       @Field("identity") identity: String,
                       @Field("action") action: Int): Observable<BaseResponse<String>>

    //7.校验原密码
    @FormUrlEncoded
    @POST("sys/validationPassword")
    fun validationPassword(@Field("password") password: String): Observable<BaseResponse<String>>

    //8.设置新密码
    @FormUrlEncoded
    @POST("sys/updatePassword")
    fun updatePassword(
            @Field("identity") identity: String,
            @Field("password") password: String,
            @Field("newpassword") newpassword: String): Observable<BaseResponse<String>>


    //9.更新缴费项目
    @FormUrlEncoded
    @POST("sys/updateTuitionFees")
    fun updateTuitionFees(@Field("projectnameid") projectnameid: String,
                          @Field("projectnamecontactid") projectnamecontactid: String,
                          @Field("taskname") taskname: String): Observable<BaseResponse<String>>


/**
 * 缴费
 */
    //1.微信支付
    @FormUrlEncoded
    @POST("pay/wxAddOrder")
    fun wxAddOrder(
            @Field("type") type: String,
            @Field("projectname") projectname: String,
            @Field("taskname") taskname: String,
            @Field("totalsum") totalsum: String): Observable<BaseResponse<WxPayBean>>

    //2.支付宝支付
    @FormUrlEncoded
    @POST("pay/alipayAddOrder")
    fun alipayAddOrder(
            @Field("taskname") taskname: String,
            @Field("projectname") projectname: String,
            @Field("totalsum") totalsum: String,
            @Field("type") type: String): Observable<BaseResponse<String>>


    @POST("sys/loginout")
    fun loginout():Observable<BaseResponse<String>>

    //1.选择任务
    @FormUrlEncoded
    @POST("sys/selectTuitionFeesByTask")
    fun selectTuitionFeesByTask(@Field("taskname") taskname: String): Observable<BaseResponse<TuitionListBean>>

    //2.选择缴费项目


    @FormUrlEncoded
    @POST("sys/selectProjectDet")
    fun selectProjectDet(@Field("projectnameid") projectnameid: String): Observable<BaseResponse<List<ProjectDetailBean>>>


    /**
     * 消息列表
     */
    //1.消息列表
    @FormUrlEncoded
    @POST("noverify/getMessages")
    fun getMessages(@Field("pageIndex") pageIndex: Int,
                    @Field("pageSize") pageSize: Int): Observable<BaseResponse<List<MessageSubBean>>>


    /**
     * Returns a single MessageDetailBean for one id. getMessages returns a page as List and
     * getNews returns a page as MutableList. Both compile to java.util.List in the method
     * signature, so the converter sees the same type. The difference only affects what the calling
     * Kotlin code may do with the result.
     */
    @FormUrlEncoded
    @POST("noverify/getMessagesById")
    fun getMessagesById(@Field("id") id: String): Observable<BaseResponse<MessageDetailBean>>

    //通知列表
    @FormUrlEncoded
    @POST("noverify/getNews")
    fun getNews(@Field("pageIndex") pageIndex: Int,
                    @Field("pageSize") pageSize: Int): Observable<BaseResponse<MutableList<NoticeMessageBean>>>


    /*****************************************************/
    //房屋信息 相关

    //1.选择楼栋
    @POST("noverify/getBuildInfo")
    fun getBuildInfo(): Observable<BaseResponse<MutableList<BuildInfoBean>>>

    //2.选择楼层
    @FormUrlEncoded
    @POST("noverify/getFloorInfo")
    fun getFloorInfo(@Field("buildname") buildname: String): Observable<BaseResponse<MutableList<FloorInfoBean>>>

    //3.选择房屋
    @FormUrlEncoded
    @POST("noverify/getRoomId")
    fun getRoomId(@Field("buildname") buildname: String,
                  @Field("floor") floor: String): Observable<BaseResponse<MutableList<RoomInfoBean>>>

    //4.报修类型
    @POST("sys/getProblemType")
    fun getProblemType(): Observable<BaseResponse<MutableList<ProblemTypeBean>>>


    //5.获取电表ID
    @FormUrlEncoded
    @POST("sys/selectDormitory")
    fun selectDormitory(@Field("buildname") buildname: String,
                        @Field("floor") floor: String,
                        @Field("roomid") roomid: String)
            : Observable<BaseResponse<MeterIDBean>>

    //6.选择收款卡片
    @FormUrlEncoded
    @POST("sys/getCard")
    fun getCard(@Field("identity") identity: String): Observable<BaseResponse<CardBean>>


//    1. 查询用户余额
    @POST("onecartoon/selectBalance")
    fun selectBalance(): Observable<BaseResponse<BalanceBean>>

//
//    2. 修改支付密码
    @FormUrlEncoded
    @POST("onecartoon/updatePassword")
    fun editPayPwd(@Field("password") password: String,
                   @Field("newpassword") newpassword: String): Observable<BaseResponse<String>>


    //4.设置密码  1 验证付款码
    @FormUrlEncoded
    @POST("onecartoon/validateCode")
    fun validateCode(@Field("tel") tel: String,
                     @Field("vercode") vercode: String): Observable<BaseResponse<String>>

    //2 设置密码
    @FormUrlEncoded
    @POST("onecartoon/setPassword")
    fun setPayPassword(@Field("password") password: String): Observable<BaseResponse<String>>

    /**
     * Sends only newpassword, so this call carries no current password. editPayPwd on
     * onecartoon/updatePassword sends both password and newpassword.
     */
    @FormUrlEncoded
    @POST("onecartoon/setNewPassword")
    fun setNewPassword(@Field("newpassword") newpassword: String): Observable<BaseResponse<String>>

    //1.微信充值
    @FormUrlEncoded
    @POST("onecartoon/wxReChargeOrder")
    fun wxReChargeOrder(@Field("paymentamt") paymentamt: String): Observable<BaseResponse<WxPayBean>>

    //2.支付宝充值
    @FormUrlEncoded
    @POST("onecartoon/alipayReChargeOrder")
    fun alipayReChargeOrder(@Field("paymentamt") paymentamt: String): Observable<BaseResponse<String>>

    //发送付款码
    @FormUrlEncoded
    @POST("onecartoon/sendPassCode")
    fun sendPassCode(@Field("tel") tel: String,@Field("name") name: String): Observable<BaseResponse<String>>

    /**
     * Posts bankattname, bankattnum and name as three form fields to sys/bindBankInfo. This path
     * is separate from the StudentBank endpoints below, which take cardnum, cardphone, cardname,
     * studentname and identity instead.
     */
    @FormUrlEncoded
    @POST("sys/bindBankInfo")
    fun bindBankInfo(@Field("bankattname") bankattname: String, @Field("bankattnum") bankattnum: String, @Field("name") name: String): Observable<BaseResponse<String>>



    /************卡券中心*****************/

    //1.得到所有卡券
    @FormUrlEncoded
    @POST("sys/selectVoucherList")
    fun selectVoucherList(@Field("pageIndex") pageIndex: Int,
                          @Field("pageSize") pageSize: Int): Observable<BaseResponse<MutableList<GetVoucherBean>>>


    //2.领取代金券
    @FormUrlEncoded
    @POST("sys/receiveVoucher")
    fun receiveVoucher(@Field("batchid") batchid: String): Observable<BaseResponse<GetRedPacketBean>>

    //3.得到我的代金券
    @FormUrlEncoded
    @POST("sys/myVoucherList")
    fun myVoucherList(@Field("pageIndex") pageIndex: Int,
                      @Field("pageSize") pageSize: Int): Observable<BaseResponse<MutableList<MyVoucherBean>>>

    //4.选择代金券
    @FormUrlEncoded
    @POST("sys/selectVoucherListForPay")
    fun selectVoucher(@Field("paymentamt") paymentamt: String, @Field("mid") mid: String): Observable<BaseResponse<List<SelectVoucherBean>>>

    //7.获取卡片（教师）
    @FormUrlEncoded
    @POST("sys/getCard")
    fun getTeacherCard(@Field("identity") identity: String): Observable<BaseResponse<TeacherCardBean>>

    //8.获取银行卡
    @POST("sys/getBankInfo")
    fun getBankInfo(): Observable<BaseResponse<BankCardBean>>

    //9.获取支持的所有银行
    @POST("/StudentBank/getBanks")
    fun getBanks(): Observable<BaseResponse<List<Banks>>>

    //10.银行卡列表
    @POST("StudentBank/getBankList")
    fun getBankList(): Observable<BaseResponse<List<BankCardListBeanItem>>>

    //11.添加银行卡
    @FormUrlEncoded
    @POST("StudentBank/getBankMessage")
    fun getBankMessage(@Field("cardnum") cardnum: String,
                       @Field("cardphone") cardphone: String,
                       @Field("cardname") cardname: String,
                       @Field("studentname") studentname: String,@Field("identity") identity: String): Observable<BaseResponse<String>>

    //12.发送验证码
    @FormUrlEncoded
    @POST("StudentBank/sendMesaage")
    fun sendMessage(@Field("cardphone") cardphone: String,@Field("id") id: String): Observable<BaseResponse<String>>

    //13.校验验证码
    @FormUrlEncoded
    @POST("StudentBank/CheckCode")
    fun checkCode(@Field("cardphone") cardphone: String,@Field("num") num: String,@Field("id") id: String): Observable<BaseResponse<String>>



    /**
     * type is an Int sent as its decimal text, so type = 2 posts type=2. The reply is a
     * MutableList of MyBilsBean.
     */
    @FormUrlEncoded
    @POST("sys/myBills")
    fun myBills(@Field("type") type: Int): Observable<BaseResponse<MutableList<MyBilsBean>>>

    /**
     * detailid is sent as a string field, and the reply is a single MyBillDetailBean rather than a
     * list.
     */
    @FormUrlEncoded
    @POST("sys/getBillById")
    fun getBillById(@Field("detailid") detailid: String): Observable<BaseResponse<MyBillDetailBean>>

    //微信
    @FormUrlEncoded
    @POST("noverify/sweepCodeWxPay")
    fun sweepCodeWxPay(@Field("mid") mid: String,
                       @Field("paymentamt") paymentamt: String,
                       @Field("body") body: String): Observable<BaseResponse<WxPayBean>>


    //支付宝
    @FormUrlEncoded
    @POST("noverify/sweepAliPay")
    fun sweepCodeAliPay(@Field("mid") mid: String,
                        @Field("paymentamt") paymentamt: String,
                        @Field("body") body: String): Observable<BaseResponse<SweepCodeAliPayBean>>

  //余额
    @FormUrlEncoded
    @POST("onecartoon/sweepPay")
    fun sweepCodePay(@Field("paypassword") paypassword: String,
                     @Field("body") body: String,
                     @Field("paymentamt") paymentamt: String,
                     @Field("mid") mid: String,@Field("time") time: String): Observable<BaseResponse<SweepPayResultBean>>



    @FormUrlEncoded
    @POST("onecartoon/sweepPay")
    fun sweepCodePayAndVoucher(@Field("paypassword") paypassword: String,
                     @Field("body") body: String,
                     @Field("mid") mid: String,
                     @Field("paymentamt") paymentamt: String,
                     @Field("voucherid") voucherid: String,@Field("price") price: String,@Field("time") time: String): Observable<BaseResponse<SweepPayResultBean>>

}
