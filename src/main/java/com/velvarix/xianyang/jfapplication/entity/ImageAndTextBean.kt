/*
 * Immutable pairing of an Int image value with its text.
 */
package com.velvarix.xianyang.jfapplication.entity

data class ImageAndTextBean (
    val image:Int,
    val text:String
){

}
