/*
 * Data class where isbindtel, tel and isbindoctpass can be reassigned after construction.
 */
package com.velvarix.xianyang.jfapplication.entity

data class UserLoginBean(
    val identity: String,
    var isbindtel: Int,
    val name: String,
    val token: String,
    var tel: String,
    var isbindoctpass: Int
)
