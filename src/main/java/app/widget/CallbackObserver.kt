/*
 * Adapts an RxJava Observer to optional lambdas, so each event goes to its callback if one is set
 * and is dropped otherwise. setOnNextCallback and setOnErrorCallback return this, so they can be
 * chained before subscribing. onSubscribe stores the Disposable that asDisposable and bind return.
 * Calling either of those before subscription throws, because the lateinit field is still unset.
 */
package app.widget

import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CallbackObserver<T> : Observer<T> {
    private var onSubscribeCallback: ((Disposable) -> Unit)? = null
    /**
     * The setter is renamed on the JVM so that it does not collide with the fluent
     * setOnNextCallback.
     */
    @set:JvmName("onNextCallback")
    var onNextCallback: ((T) -> Unit)? = null
    private var onCompleteCallback: (() -> Unit)? = null
    @set:JvmName("onErrorCallback")
    var onErrorCallback: ((Throwable) -> Unit)? = null
    lateinit var disposable:Disposable
        private set

    fun setOnErrorCallback(callback: (Throwable) -> Unit): CallbackObserver<T> {
        onErrorCallback = callback
        return this
    }

    fun setOnNextCallback(callback: (T) -> Unit): CallbackObserver<T> {
        onNextCallback = callback
        return this
    }

    override fun onComplete() {
        onCompleteCallback?.invoke()
    }

    override fun onError(e: Throwable) {
        onErrorCallback?.invoke(e)
    }

    override fun onNext(t: T) {
        onNextCallback?.invoke(t)
    }

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
        Log.i("opop",disposable.toString())
        onSubscribeCallback?.invoke(d)
    }

    fun asDisposable(): Disposable = disposable

    /** Called once the observer is subscribed; hands back the subscription. */
    fun bind(): Disposable = disposable
}
