/*
 * Runnable singleton that shows a toast saying a system push arrived.
 */
package com.ralrilin.bhty.receive

import com.base.util.ToastUtils2

object SystemPushTask : Runnable {
    override fun run() {
        ToastUtils2.showToastString("收到系统推送")

    }
}
