/*
 * Holds two Int ids and two strings; price stays text, not a number.
 */
package com.velvarix.xianyang.jfapplication.entity

data class OtherCostBean(

        val agentid:Int,
        val price:String,
        val projectname:String,
        val recordid:Int

)
