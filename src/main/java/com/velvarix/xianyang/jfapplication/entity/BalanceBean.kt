/*
 * Holds a balance value kept as a String, not a number.
 */
package com.velvarix.xianyang.jfapplication.entity

data class BalanceBean(
    val balance: String
)
