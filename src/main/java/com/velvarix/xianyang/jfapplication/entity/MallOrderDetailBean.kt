/*
 * Holds an order's detail: two phone numbers, a whole-order refund flag and one nested
 * OrderDetailInfor per line item.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MallOrderDetailBean(
    val merchantTel: String,
    val orderDetailInfors: List<OrderDetailInfor>,    //订单详细信息
    val sendTel: String,
    val isAllRefund: Int
) {
    /**
     * Unlike MallOrderBean, not Serializable; createDate is a Long while orderTime stays text.
     */
    data class OrderDetailInfor(
        val createDate: Long,
        val goodName: String,
        val goodNum: Int,
        val isRefund: Int,
        val orderTime: String,
        val totalPrice: String,   //总价
        val goodCertCode: String,//凭证编码
        val orderDetailId: String,
        val ispay: Int
    )
}
