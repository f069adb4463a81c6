/*
 * Holds one message summary with its id, title, time and content, all strings.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MessageSubBean(
    val content: String,
    val id: String,
    val time: String,
    val title: String
)
