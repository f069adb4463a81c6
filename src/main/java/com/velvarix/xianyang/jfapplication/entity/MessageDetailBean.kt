/*
 * Wraps the content string of one message as a single field.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MessageDetailBean(
    val content: String
)
