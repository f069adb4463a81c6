package com.velvarix.xianyang.jfapplication.entity

/**
 * Holds a room's building, floor, meter and room identifiers as read-only strings.
 */
data class Dormitory(val buildname:String,
                     val floor: String,
                     val meterid: String,
                     val roomid: String)
