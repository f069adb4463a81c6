/*
 * Immutable goods record whose lists field holds its nested media entries.
 */
package com.velvarix.xianyang.jfapplication.entity

data class GoodsBean (
    val goodsImageUrl:String,
    val info:String,
    val lists:List<ImageListBean>,
    val name:String,
    val price:String
){
    /**
     * Each entry carries both image and video URLs.
     */
    data class ImageListBean (
        val cover:String,
        val imageUrl:String,
        val type:Int,
        val videoUrl:String
    )
}
