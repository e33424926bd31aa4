/*
 * Wraps a PopupWindow as a no-argument function whose invocation dismisses that popup.
 */
package com.ralrilin.bhty.ui.match

import android.widget.PopupWindow

internal class DismissPopupAction(private val popupWindow: PopupWindow) : () -> Unit {

    override fun invoke() {
        dismissPopup()
    }

    fun dismissPopup() = popupWindow.dismiss()
}
