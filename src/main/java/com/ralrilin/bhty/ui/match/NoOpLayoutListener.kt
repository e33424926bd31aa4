/*
 * Global layout listener whose callback does nothing, for places needing one.
 */
package com.ralrilin.bhty.ui.match

import android.view.ViewTreeObserver

internal object NoOpLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = Unit
}
