/*
 * Describes one item with its name, right-hand text and integer icon, image and flag fields.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MeItemBean(
    val isShowTop: Int,
    val leftIcon: Int,
    val itemName: String,
    val rightText: String,
    val rightImg: Int,
    val isShowTop2: Int
)
