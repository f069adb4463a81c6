/*
 * Holds one mall order's fields as an immutable value; Serializable lets Java serialization write
 * it, which also needs the runtime list behind picpath to be serializable.
 */
package com.velvarix.xianyang.jfapplication.entity

import java.io.Serializable

data class MallOrderBean(
        val appiconid: String,
        val description: String,
        val id: String,
        val ispay: Int,
        val ordercode: String,
        val paydate: String,
        val picpath: List<String>,
        val sortcode: Int,
        val isRefund: Int
) : Serializable{
        /**
         * Repeats by hand the text a data class would generate, so any new constructor field must
         * be added here too.
         */
        override fun toString(): String {
                return "MallOrderBean(appiconid=$appiconid, description=$description, id=$id, ispay=$ispay, ordercode=$ordercode, paydate=$paydate, picpath=$picpath, sortcode=$sortcode, isRefund=$isRefund)"
        }
}
