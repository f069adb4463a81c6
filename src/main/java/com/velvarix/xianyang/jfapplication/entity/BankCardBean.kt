/*
 * Immutable value holding the two strings bankattname and bankattnum.
 */
package com.velvarix.xianyang.jfapplication.entity

data class BankCardBean(
    val bankattname: String,
    val bankattnum: String
)
