/*
 * Binds MallApi to Constants.MALLHOST as one shared BaseCaller instance.
 */
package com.velvarix.xianyang.jfapplication.net

import com.velvarix.xianyang.jfapplication.constant.Constants

object MallCall : BaseCaller<MallApi>(Constants.MALLHOST,MallApi::class.java,false,false,true)
