/*
 * Error callback that accepts any Throwable and discards it.
 */
package com.ralrilin.bhty.ui.friend

object IgnoreErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onError(error)
    }

    // Errors are deliberately ignored.
    private fun onError(it: Throwable) {
    }

}
