/*
 * Error callback that discards every Throwable it receives without acting.
 */
package com.ralrilin.bhty.ui.home

internal object ErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}
