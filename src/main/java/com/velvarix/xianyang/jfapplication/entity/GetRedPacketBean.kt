package com.velvarix.xianyang.jfapplication.entity

/**
 * Keeps a batch name, begin and end dates, id and price, all as strings, so no date or number
 * parsing happens here.
 */
data class GetRedPacketBean(val batchname: String,
                            val begdate: String,
                            val enddate: String,
                            val id: String,
                            val price: String)
