/*
 * Wraps a single meter id string, with no check on its format.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MeterIDBean(
    val meterid: String
)
