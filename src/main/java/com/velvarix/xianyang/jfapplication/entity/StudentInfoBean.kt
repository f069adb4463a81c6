/*
 * Bundles nine immutable String fields; balance is kept as text, so calculations must convert it
 * first.
 */
package com.velvarix.xianyang.jfapplication.entity

data class StudentInfoBean(
    val balance: String,
    val classes: String,
    val departments: String,
    val headimg: String,
    val level: String,
    val name: String,
    val professional: String,
    val school: String,
    val address: String
)
