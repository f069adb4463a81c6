/*
 * Pairs a name with a url string; equality compares both.
 */
package com.velvarix.xianyang.jfapplication.entity

data class New(
        val name:String,
        val url:String
)
