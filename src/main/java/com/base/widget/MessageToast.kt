/*
 * Passes short messages to ToastManager, which ignores null or empty ones.
 */
package com.base.widget

/**
 * 短提示，交给ToastManager显示
 */
object MessageToast {

    val instance: MessageToast
        get() = this

    fun show(message: String) = ToastManager.showText(message)
}
