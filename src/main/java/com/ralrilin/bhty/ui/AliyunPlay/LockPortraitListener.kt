/*
 * Callback for lock screen mode changes, with two mode values.
 */
package com.ralrilin.bhty.ui.AliyunPlay

interface LockPortraitListener {
    fun onLockScreenMode(mode: Int)

    companion object {
        val FIX_MODE_SMALL = 1
        val FIX_MODE_FULL = 2
    }
}
