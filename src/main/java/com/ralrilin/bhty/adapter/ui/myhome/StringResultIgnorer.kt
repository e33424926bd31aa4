/*
 * Singleton callback whose invoke forwards the String ResponseData to a private handler that
 * returns Unit and does nothing.
 */
package com.ralrilin.bhty.adapter.ui.myhome

import com.ralrilin.bhty.bean.ResponseData

/**
 * to ignore String result
 */
object StringResultIgnorer : (ResponseData<String>) -> Unit {
    override fun invoke(result: ResponseData<String>) =
        handleResult(result)

    private fun handleResult(result: ResponseData<String>) = Unit
}
