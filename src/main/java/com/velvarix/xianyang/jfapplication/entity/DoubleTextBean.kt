package com.velvarix.xianyang.jfapplication.entity

/**
 * Pairs two read-only strings, a project and its info, as one value.
 */
data class DoubleTextBean(val project:String,
                         val info :String)
