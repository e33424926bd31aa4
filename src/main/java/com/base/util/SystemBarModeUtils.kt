package com.base.util

import android.os.Build
import android.view.View
import android.view.Window

/**
 * Dark or light icons on the system bars: light mode means dark icons on a light bar.
 */
object SystemBarModeUtils {

    @JvmStatic
    fun setStatusBarLightMode(window: Window, isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, isLight)
        }
    }

    @JvmStatic
    fun setNavigationBarLightMode(window: Window, isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setFlag(window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, isLight)
        }
    }

    private fun setFlag(window: Window, flag: Int, on: Boolean) {
        val decorView = window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (on) flags or flag else flags and flag.inv()
    }
}
