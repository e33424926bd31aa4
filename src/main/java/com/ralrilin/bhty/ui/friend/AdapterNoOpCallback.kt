package com.ralrilin.bhty.ui.friend

/**
 * Ignores the clicked position: the field's starting value and the adapter built in initialize.
 */
object AdapterNoOpCallback : (Int) -> Unit{
    override fun invoke(p1: Int) {

    }

}
