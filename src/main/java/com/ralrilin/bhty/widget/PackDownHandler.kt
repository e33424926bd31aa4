/*
 * Counts down and writes the time left into a bound TextView on each tick, then shows one view and
 * hides another when time runs out. whitchView must be called before start() for anything to
 * appear, because all three view fields start null and the callbacks skip null views.
 */
package com.ralrilin.bhty.widget

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

class PackDownHandler(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    var btnCount: TextView? = null
    var viewGroup: View? = null
    var viewGet: View? = null

    fun whitchView(btnCount: TextView, viewGroup: View, viewGet: View) {
        this.btnCount = btnCount
        this.viewGroup = viewGroup
        this.viewGet = viewGet
    }

    override fun onFinish() {
        viewGet?.visibility = View.VISIBLE
        // INVISIBLE hides viewGroup but keeps its layout space.
        viewGroup?.visibility = View.INVISIBLE
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the partial second, so 5999 ms left shows as 5 seconds.
        btnCount?.text = change((millisUntilFinished / 1000).toInt())
    }


    // Formats a number of seconds as "h:m:s"
    fun change(second: Int): String {

        var seconds = 0
        var minute = 0
        var hour: Int
        var sec = second % 3600

        // No part is zero-padded: 3725 gives "1:2:5" and 125 gives "0:2:5".
        hour = if (second >= 3600) {
            if (sec != 0) {

                if (sec >= 60) {
                    minute = sec / 60
                    if (sec % 60 != 0) {
                        seconds = sec % 60
                    }
                } else {
                    seconds = sec
                }
            }
            second / 3600
        } else {
            minute = second / 60
            if (second % 60 != 0) {
                seconds = second % 60
            }
            0
        }
        return hour.toString() + ":" + minute + ":" + seconds
    }
}
