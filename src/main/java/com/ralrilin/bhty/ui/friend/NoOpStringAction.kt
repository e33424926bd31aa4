/*
 * Shared string callback that ignores its argument, for any slot typed (String) -> Unit.
 */
package com.ralrilin.bhty.ui.friend

object NoOpStringAction : (String) -> Unit {

    override fun invoke(it: String) = acceptString(it)

    fun acceptString(it: String) {
    }
}
