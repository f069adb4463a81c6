/*
 * Groups six immutable String fields; generated equality compares all six, encryptedStr included.
 */
package com.velvarix.xianyang.jfapplication.entity

data class TeacherCardBean(
    val departments: String,
    val encryptedStr: String,
    val jobtitle: String,
    val name: String,
    val position: String,
    val teacherpicture: String
)
