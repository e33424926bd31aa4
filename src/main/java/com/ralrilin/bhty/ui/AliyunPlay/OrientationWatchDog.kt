/*
 * Turns raw sensor angles into landscape and portrait callbacks. startWatch lazily builds one
 * OrientationEventListener and enables it. stopWatch only disables it, so a later startWatch
 * reuses it, while destroy also drops it so the next start builds a new one. lastOrientation is
 * kept between readings and feeds the isActive flag, which is true only when the reading flips the
 * remembered orientation. With no listener set, callbacks are skipped but lastOrientation still
 * updates.
 */
package com.ralrilin.bhty.ui.AliyunPlay

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener
import com.ralrilin.bhty.ApplicationHolder

/**
 * 设备转向监听
 */
class OrientationWatchDog {
    private val mContext: Context
    private var landOrientationListener: OrientationEventListener? = null
    private var onOrientationListener: OnOrientationListener? = null
    private var lastOrientation: Orientation = Orientation.Port

    init {
        mContext = ApplicationHolder.getInstance()
    }

    private enum class Orientation {
        Port,
        Land
    }

    interface OnOrientationListener {
        fun changedToLandScape(isActive: Boolean)
        fun changedToPortrait(isActive: Boolean)
    }

    fun startWatch() {
        if (landOrientationListener == null) {
            landOrientationListener = object : OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
                override fun onOrientationChanged(orientation: Int) {
                    var isOrientationPortrait = true
                    // From 10 to 350 degrees, only the narrow 171 to 189 band counts as portrait.
                    // Readings of 0 to 9, 351 to 359, or -1 when the device lies flat, keep the
                    // portrait default.
                    if (orientation >= 10 && orientation <= 350) {
                        if (orientation < 190 && orientation > 170) {
                            isOrientationPortrait = true
                        } else {
                            isOrientationPortrait = false
                        }
                    }
                    // Landscape bands are 81 to 99 and 261 to 279. For example, 90 gives
                    // landscape, 180 gives portrait, and 45 matches neither, so no callback fires
                    // and lastOrientation stays as it was.
                    if (orientation < 100 && orientation > 80 || orientation < 280 && orientation > 260) {
                        onOrientationListener?.changedToLandScape(lastOrientation == Orientation.Port)
                        lastOrientation = Orientation.Land
                    } else if (isOrientationPortrait) {
                        onOrientationListener?.changedToPortrait(lastOrientation == Orientation.Land)
                        lastOrientation = Orientation.Port
                    }
                }

            }
        }
        // This is reached on every call, so a stopped listener is re-enabled without being
        // rebuilt.
        landOrientationListener!!.enable()
    }

    fun stopWatch() {
        if (landOrientationListener != null) {
            landOrientationListener!!.disable()
        }
    }

    fun destroy() {
        stopWatch()
        landOrientationListener = null
    }

    fun setOnOrientationListener(listener: OnOrientationListener) {
        this.onOrientationListener = listener
    }
}
