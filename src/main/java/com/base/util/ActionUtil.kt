package com.base.util

/**
 * Runs an action unless one ran less than a second ago, so a burst of taps acts once.
 */
object ActionUtil {

    private var lastActionTime = 0L

    fun blockAction(action: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastActionTime > 1000L) {
            lastActionTime = now
            action()
        }
    }
}
