/*
 * Holds four string fields; equality and hashCode compare all four.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MyBilsBean
(
        val detailid: String,
        val paytime: String,
        val price: String,
        val projectname: String

)
