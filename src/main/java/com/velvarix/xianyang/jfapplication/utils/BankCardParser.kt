/*
 * Only spaces are stripped before matching, so any other separator in the number makes every
 * prefix check fail.
 */
package com.velvarix.xianyang.jfapplication.utils

/**
 * Names the issuing bank of a card number from its leading digits (BIN); "" when unknown.
 */
class BankCardParser(private val cardNumber: String) {

    fun parseBankName(): String {
        // Removes grouping spaces, so "6222 02..." is checked as "622202...".
        val number = cardNumber.replace(" ", "")
        // Banks are tried in insertion order and the first one with a matching prefix wins. With
        // no match, the result is the empty string.
        return BINS.entries.firstOrNull { entry -> entry.value.any { number.startsWith(it) } }?.key ?: ""
    }

    companion object {
        /**
         * linkedMapOf keeps declaration order, which the first-match lookup above relies on.
         */
        private val BINS = linkedMapOf(
            "中国工商银行" to listOf("622202", "622203", "622208", "621225", "621226", "621288", "955880"),
            "中国农业银行" to listOf("622848", "622845", "622846", "622849", "621282", "103"),
            "中国银行" to listOf("621660", "621661", "621663", "456351", "601382"),
            "中国建设银行" to listOf("622700", "621700", "622280", "436742", "621284"),
            "交通银行" to listOf("622260", "622262", "405512", "601428"),
            "招商银行" to listOf("622588", "622575", "621483", "410062", "621286"),
            "中国邮政储蓄银行" to listOf("621799", "622150", "622151", "622188", "621098"),
            "兴业银行" to listOf("622908", "622909"),
            "中国民生银行" to listOf("622615", "622617", "622618", "622622")
        )
    }
}
