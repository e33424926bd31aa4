/*
 * Position callback whose invoke does nothing, whatever position it is given.
 */
package com.ralrilin.bhty.ui.friend

object SearchNoOpCallback : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
