/*
 * Contract that a message screen implements to receive three kinds of data: notice lists, the
 * detail of one message, and lists of sub-messages.
 */
package com.velvarix.xianyang.jfapplication.main.message.view

import com.velvarix.xianyang.jfapplication.base.IView
import com.velvarix.xianyang.jfapplication.entity.MessageDetailBean
import com.velvarix.xianyang.jfapplication.entity.MessageSubBean
import com.velvarix.xianyang.jfapplication.entity.NoticeMessageBean

interface MessageView : IView {
    fun showNotices(body: List<NoticeMessageBean>)

    fun showMessageDetail(response: MessageDetailBean)

    fun showSubMessages(body: List<MessageSubBean>)
}
