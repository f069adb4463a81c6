/*
 * Event object adding nothing to EventBusBaseDto; its constructor forwards code and message.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.EventBusBaseDto;

public class FindPwdEventBus extends EventBusBaseDto {

    public FindPwdEventBus(int code, String msg) {
        super(code, msg);
    }
}
