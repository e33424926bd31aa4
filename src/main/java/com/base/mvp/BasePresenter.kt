/*
 * Presenter base that holds its model and view and runs Flowable requests whose results arrive on
 * the main thread. Each subscription goes into one CompositeDisposable, so detach disposes them
 * all at once and drops the view and model.
 */
package com.base.mvp

import com.base.exception.LoginExpiredException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

abstract class BasePresenter<M : BaseModel, V : BaseView> {

    abstract fun getModel(): M

    var mModel: M? = null

    var mView: V? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * 绑定 presenter和 model对应的view对象
     *
     * @param m model
     */
    fun attach(m: BaseModel, v: BaseView) {
        mModel = m as M
        mView = v as V
    }

    /**
     * 注册所有需要注册的对象
     */
    fun register(d: Disposable) {
        compositeDisposable.add(d)
    }

    /**
     * 释放所有订阅并解除绑定
     */
    fun detach() {
        // After this, RxJava disposes any disposable later passed to register at once.
        compositeDisposable.dispose()
        mView = null
        mModel = null
    }

    open fun <T> requestNet(flowable: Flowable<T>, onNext: ((T)->Unit), showLoading: Boolean = false, onError: ((Throwable) -> Unit)? = null) {
        if (showLoading) {
            mView?.showLoading()
        }
        // The loading view is hidden when the stream ends or is disposed, even if showLoading was
        // false.
        val disposable = flowable.observeOn(AndroidSchedulers.mainThread())
                .doFinally { mView?.hideLoading() }
                .subscribe(Consumer<T> { t ->onNext(t)}, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                       handleError(throwable)
                    }

                    fun handleError(t: Throwable) {
                        // An expired login always goes to the view, even when the caller passed
                        // onError.
                        if (t is LoginExpiredException) {
                            mView?.handleHttpError(t)
                            return
                        }
                        // invoke returns Unit, never null, so the view handles the error only when
                        // no onError was given.
                        onError?.invoke(t) ?: mView?.handleHttpError(t)
                    }

                })

        register(disposable)
    }
}
