package com.velvarix.xianyang.jfapplication.entity

import androidx.annotation.Keep

@Keep
data class BankCardListBeanItem(
    val cardname: String,
    val cardnum: String,
    val cardphone: String,
    val id: String,
    val identity: String,
    val num: String,
    val status: Int,
    val studentname: String
)
