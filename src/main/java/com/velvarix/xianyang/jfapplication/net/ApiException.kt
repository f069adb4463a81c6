/*
 * Carries a server error code and message as an unchecked exception.
 */
package com.velvarix.xianyang.jfapplication.net

data class ApiException(val errorCode:Int,val errorMsg: String):RuntimeException()
