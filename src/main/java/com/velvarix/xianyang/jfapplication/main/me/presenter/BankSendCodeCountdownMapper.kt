package com.velvarix.xianyang.jfapplication.main.me.presenter

import io.reactivex.functions.Function

// Turns the elapsed tick count into the seconds left of the countdown.
class BankSendCodeCountdownMapper(private val total: Long) :Function<Long, Long> {

    /**
     * Subtracts the tick index from the total, so with a total of 59, index 0 gives 59 and index
     * 58 gives 1.
     */
    override fun apply(aLong: Long): Long {
        return total - aLong
    }

}
