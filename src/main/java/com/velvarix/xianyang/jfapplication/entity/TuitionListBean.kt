/*
 * Data class of string fields, compared by value, plus a nested list of FzxyPaySituation entries.
 */
package com.velvarix.xianyang.jfapplication.entity

data class TuitionListBean(
    val alreadypay: String?,
    val breaks: String,
    val fzxyPaySituations: List<FzxyPaySituation>,
    val inloan: String,
    val loan: String,
    val payable: String,
    val taskname: String,
    val totalsum: String,
    val type: String
) {
    /**
     * Each list entry holds four non-null strings.
     */
    data class FzxyPaySituation(
        val endsum: String,
        val projectid: String,
        val projectname: String,
        val projecttype: String
    )
}
