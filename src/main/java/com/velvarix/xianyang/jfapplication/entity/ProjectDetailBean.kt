/*
 * Holds four strings plus a mutable isCheck, which also counts in equals and hashCode.
 */
package com.velvarix.xianyang.jfapplication.entity

data class ProjectDetailBean
(
        val details:String,
        val price:String,
        val projectnamecontactid:String,
        val projectnameid:String,
        var isCheck:Boolean


)
