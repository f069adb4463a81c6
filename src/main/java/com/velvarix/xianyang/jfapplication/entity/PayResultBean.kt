/*
 * Wraps a single Int paymentamt; no unit or scale is fixed here.
 */
package com.velvarix.xianyang.jfapplication.entity

data class PayResultBean
(
        val paymentamt: Int

)
