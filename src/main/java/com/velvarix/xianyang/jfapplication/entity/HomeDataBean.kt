/*
 * Immutable aggregate of three lists plus one Dormitory value.
 */
package com.velvarix.xianyang.jfapplication.entity

data class HomeDataBean (
    val bannars: List<Bannar>,
    val news: List<New>,
    val recommends: List<Recommend>,
    val dormitory: Dormitory
)
