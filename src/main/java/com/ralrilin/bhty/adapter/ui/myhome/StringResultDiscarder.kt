/*
 * A singleton callback that takes a String ResponseData and returns Unit without reading or
 * changing it.
 */
package com.ralrilin.bhty.adapter.ui.myhome

import com.ralrilin.bhty.bean.ResponseData

object StringResultDiscarder : (ResponseData<String>) -> Unit {
    override fun invoke(result: ResponseData<String>) =
        handleResult(result)

    private fun handleResult(result: ResponseData<String>) = Unit
}
