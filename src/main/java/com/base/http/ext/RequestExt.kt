package com.base.http.ext

import com.base.interfaces.PageActions
import io.reactivex.Flowable

/**
 * Same as PageActions.requestNet.
 */
fun <T> PageActions.requestData(flowable: Flowable<T>, onNext: ((T) -> Unit)? = null, loading: Boolean = false, onError: ((Throwable) -> Unit)? = null) =
    requestNet(flowable, onNext, loading, onError)
