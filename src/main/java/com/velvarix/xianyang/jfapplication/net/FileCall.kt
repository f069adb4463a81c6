/*
 * Binds FileApi to Constants.HOST as one shared BaseCaller instance.
 */
package com.velvarix.xianyang.jfapplication.net

import com.velvarix.xianyang.jfapplication.constant.Constants

object FileCall : BaseCaller<FileApi>(Constants.HOST,FileApi::class.java,false,false)
