package com.base.net.ext

import com.base.interfaces.PageActions
import io.reactivex.Flowable

/**
 * Hands on to PageActions.requestNet; a null page makes no request.
 */
fun <T> PageActions?.requestNet(flowable: Flowable<T>, onNext: ((T) -> Unit)? = null, loading: Boolean = false, onError: ((Throwable) -> Unit)? = null) {
    this?.requestNet(flowable, onNext, loading, onError)
}
