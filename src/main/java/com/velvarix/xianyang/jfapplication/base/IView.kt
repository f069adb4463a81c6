/*
 * Callbacks a view implements for loading state, toast messages and coded errors.
 */
package com.velvarix.xianyang.jfapplication.base

interface IView {
    fun stopLoad()

    fun showToast(text: String)

    fun loading()

    fun error(code: Int, msg: String)
}
