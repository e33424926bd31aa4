package com.base.http

import com.base.interfaces.PageActions
import io.reactivex.Flowable

/**
 * Runs a request on a page through PageActions.requestNet.
 */
object RequestHelper {

    fun <T> request(page: PageActions, flowable: Flowable<T>, onNext: ((T) -> Unit)? = null, loading: Boolean = false, onError: ((Throwable) -> Unit)? = null) =
        page.requestNet(flowable, onNext, loading, onError)
}
