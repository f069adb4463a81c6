/*
 * Holds img and url strings plus an isVideo flag.
 */
package com.velvarix.xianyang.jfapplication.entity

data class Bannar(
    val img: String,
    val url: String,
    val isVideo: Boolean
)
