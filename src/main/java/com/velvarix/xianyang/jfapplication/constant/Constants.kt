/*
 * Holds app-wide mutable settings, tokens and host URLs that other code reads and writes;
 * ResManager picks resources from school_Type.
 */
package com.velvarix.xianyang.jfapplication.constant

object Constants {
    val DEBUG = false

    var USER_ROLE = 0  //用户

    var merchantid = ""

    var HOST = "http://www.xxxxx.com/"

    val MALLHOST = "http://mall-host.example:8074/"
    val SFHOST = "http://sf-host.example:8086/"
    val HJHOST = "http://hj-host.example:8087/"


    /**
     * Starts as NOINIT; ResManager treats any value other than HJXY, NOINIT included, the same as
     * SXFZ.
     */
    var school_Type = SchoolTyle.NOINIT

    var IDENTITY = ""

    var TOKEN = ""  //返回tokeb值

    var WXAPPID = "YOUR_WECHAT_APP_ID"

    var appiconid = ""

}
