package com.velvarix.xianyang.jfapplication.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the attached view and the subscriptions started for it; detach drops the view and
 * disposes them all.
 */
open class BasePresenter<V : IView> {

    private var mView: V? = null

    private val compositeDisposable = CompositeDisposable()

    val attchedView: V?
        @JvmName("attchedView") get() = mView

    fun getAttchedView(): V? = mView

    fun attach(view: V) {
        mView = view
    }

    fun detach() {
        mView = null
        // clear rather than dispose, so the presenter still accepts new subscriptions after it is
        // attached again.
        compositeDisposable.clear()
    }

    fun checkViewAttached() {
        // Throws when called before attach or after detach.
        if (mView == null) throw IllegalStateException("Please call attach method firstly")
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
