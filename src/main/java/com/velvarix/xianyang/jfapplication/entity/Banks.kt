/*
 * Value pair of a bank id and bank name, both strings.
 */
package com.velvarix.xianyang.jfapplication.entity

data class Banks(
    val bankid: String,
    val bankname: String
) {
}
