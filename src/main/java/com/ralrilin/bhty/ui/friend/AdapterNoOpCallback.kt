package com.ralrilin.bhty.ui.friend

/**
 * Ignores the clicked position. Only serves as the field's starting value.
 */
object AdapterNoOpCallback : (Int) -> Unit{
    override fun invoke(p1: Int) {

    }

}
