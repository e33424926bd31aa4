/*
 * Shows toasts through the application context from Utils.getApp(). The last toast is kept, so
 * each new one cancels it and replaces the message on screen instead of queueing behind it.
 */
package com.base.widget

import android.support.annotation.StringRes
import android.view.Gravity
import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * 统一显示Toast：新的提示替换还在显示的旧提示
 */
object ToastManager {

    private var toast: Toast? = null

    /**
     * center puts the toast in the middle of the screen instead of the system's place.
     */
    fun show(@StringRes strId: Int, duration: Int, center: Boolean) {
        show(Utils.getApp().getString(strId), duration, center)
    }

    fun showText(text: String?) {
        // Null or empty text shows nothing and leaves any current toast up.
        if (text.isNullOrEmpty()) return
        show(text, Toast.LENGTH_SHORT, false)
    }

    fun show(text: CharSequence, duration: Int, center: Boolean) {
        toast?.cancel()
        val newToast = Toast.makeText(Utils.getApp(), text, duration)
        if (center) newToast.setGravity(Gravity.CENTER, 0, 0)
        toast = newToast
        newToast.show()
    }
}
