/*
 * Binds MallApi2 to Constants.MALLHOST, differing from MallCall only in its last flag.
 */
package com.velvarix.xianyang.jfapplication.net

import com.velvarix.xianyang.jfapplication.constant.Constants

object MallCall2 : BaseCaller<MallApi2>(Constants.MALLHOST,MallApi2::class.java,false,false,false)
