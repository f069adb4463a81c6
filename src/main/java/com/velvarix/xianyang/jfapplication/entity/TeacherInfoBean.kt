/*
 * Immutable data class of six non-null strings, compared by value.
 */
package com.velvarix.xianyang.jfapplication.entity

data class TeacherInfoBean(
    val name: String,
    val position: String,
    val jobtitle: String,
    val departments: String,
    val balance: String,
    val headimg: String
)
