/*
 * Immutable holder of six String values, with generated equality, hashing and copy.
 */
package com.velvarix.xianyang.jfapplication.entity

data class Recommend(
    val imgaddress: String,
    val titlename: String,
    val url: String,
    val recommendid: String,
    val appicontype: String,
    val merchantid: String
)
