package com.ralrilin.bhty.adapter.ui.match

import com.ralrilin.bhty.bean.ResponseData

// Accepts a response and ignores it.
object ResponseHandler : (ResponseData<String>) -> Unit {
    /**
     * A stateless singleton, so callers share one no-op instance.
     */
    override fun invoke(result: ResponseData<String>) {}
}
