/*
 * Holds an Int newsid with image, time, detail, title and url strings.
 */
package com.velvarix.xianyang.jfapplication.entity

data class NoticeMessageBean
(
        val image: String,
        val newsid: Int,
        val newstime: String,
        val onedetails: String,
        val title: String,
        val url: String


)
