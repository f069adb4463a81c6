/*
 * Pairs two immutable strings, cname and mid, compared by value.
 */
package com.velvarix.xianyang.jfapplication.entity

data class QrCodeBean
(
        val cname: String,
        val mid: String


)
