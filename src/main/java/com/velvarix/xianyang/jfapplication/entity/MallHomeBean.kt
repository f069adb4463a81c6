/*
 * Groups three lists for one screen: carousel media, goods entries and order records, each as
 * nested data classes.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MallHomeBean(
    val goodPicPathCycle: List<GoodPicPathCycle>,
    val goodsInfoList: List<GoodsInfo>,
    val orderRecord: List<OrderRecord>
) {
    /**
     * A carousel entry holds the same three string fields as Picpath, but it is a separate type.
     */
    data class GoodPicPathCycle(
        val pic: String,
        val videopath: String,
        val videopic: String
    )

    /**
     * amount is the only var here, so it alone can change after construction; prices stay as raw
     * strings.
     */
    data class GoodsInfo(
        val goodDesc: String,
        val goodId: String,
        val goodName: String,
        val goodsNum: Int,
        val picpath: List<Picpath>,
        val salesPrice: String,
        var amount: Int,
        val sendDescp: String,
        val picPath2: String
    ) {
        data class Picpath(
            val pic: String,
            val videopath: String,
            val videopic: String
        )
    }

    /**
     * createDate and showTime are both kept as unparsed strings.
     */
    data class OrderRecord(
        val createDate: String,
        val goodName: String,
        val goodNum: Int,
        val picPath: String,
        val showTime: String,
        val userName: String
    )
}
