package com.velvarix.xianyang.jfapplication.widget

/**
 * Result codes for alert choices: 0/1 for cancel and confirm, 11/12 for the two payment options.
 */
const val CANCEL = 0
const val CONFIRM = 1
const val WXPAY = 11
const val ALAPAY = 12
