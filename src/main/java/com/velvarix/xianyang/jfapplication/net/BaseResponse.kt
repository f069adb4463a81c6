/*
 * Wraps a server reply; only code 200 counts as success.
 */
package com.velvarix.xianyang.jfapplication.net

data class BaseResponse<T>(val code:Int,val msg:String,val data:T){
    fun isSuccessful():Boolean{
        return code == 200
    }
}
