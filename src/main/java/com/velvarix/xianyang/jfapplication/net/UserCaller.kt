/*
 * Binds UserApi to Constants.HOST, passing one flag fewer than FileCall.
 */
package com.velvarix.xianyang.jfapplication.net

import com.velvarix.xianyang.jfapplication.constant.Constants

object UserCaller : BaseCaller<UserApi>(Constants.HOST,UserApi::class.java,false)
