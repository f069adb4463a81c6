/*
 * Contract extending IView with a single callback that delivers a red packet result as
 * GetRedPacketBean.
 */
package com.velvarix.xianyang.jfapplication.main.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.GetRedPacketBean

interface RedPacketView : IView {

    fun showRedPacket(redPacket: GetRedPacketBean);
}
