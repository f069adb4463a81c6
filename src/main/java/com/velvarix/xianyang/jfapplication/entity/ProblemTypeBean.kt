/*
 * Pairs an Int id with a problemname string; equality uses both.
 */
package com.velvarix.xianyang.jfapplication.entity

data class ProblemTypeBean
(

        val id:Int,
        val problemname:String

)
