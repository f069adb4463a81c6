/*
 * Contract for a room form: getters supply building, floor and room ids as strings, and
 * showSubmitStatus reports the outcome.
 */
package com.velvarix.xianyang.jfapplication.main.payment.view

import com.velvarix.xianyang.jfapplication.base.IView

interface RoomCheckView :IView{
    fun showSubmitStatus(result: Boolean)
    fun getBuildingId(): String
    fun getFloorId(): String
    fun getRoomId(): String
}
