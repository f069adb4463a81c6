package com.velvarix.xianyang.jfapplication.entity

/**
 * Holds a batch id, batch name and begin and end dates as read-only strings.
 */
data class GetVoucherBean(val batchid:String,
                          val batchname: String,
                          val begdate: String,
                          val enddate: String)
