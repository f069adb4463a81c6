/*
 * Maps each RxJava tick index to what remains of a total: with total 59, tick 3 gives 56.
 */
package com.velvarix.xianyang.jfapplication.main.login.presenter

import io.reactivex.functions.Function

internal class CountdownMapper(private val total: Long) : Function<Long, Long> {

    fun computeRemaining(aLong: Long): Long {
        return total - aLong
    }

    override fun apply(t: Long): Long {
        return computeRemaining(t)
    }

}
