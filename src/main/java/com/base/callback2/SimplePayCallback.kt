/*
 * Holds up to one optional handler for each payment outcome (success, failure, cancellation and
 * finish) and runs it when the matching notify method is called. Failure and cancellation show a
 * localized toast instead when their handler is unset, while success and finish do nothing without
 * one. Each setter replaces the earlier handler.
 */
package com.base.callback2

import com.base.R
import com.base.util.ToastUtils2
import com.umeng.socialize.utils.DeviceConfig

class SimplePayCallback {
    private var succeedListener: (() -> Unit)? = null
    private var failedListener: (() -> Unit)? = null
    private var canceledListener: (() -> Unit)? = null
    private var finishListener: (() -> Unit)? = null

    fun notifySucceed() {
        succeedListener?.invoke()
    }

    // Falls back to a toast when no listener is set
    fun notifyFailed () {
        // A set listener's invoke() returns Unit, which is non-null, so this comparison is true
        // only when no listener is set.
        if (failedListener?.invoke() == null) {
            showFailToast()
        }
    }

    // Falls back to a toast when no listener is set
    fun notifyCanceled () {
        if (canceledListener?.invoke() == null) {
            showCancelToast()
        }
    }

    fun notifyFinished () {
        finishListener?.invoke()
    }

    fun showFailToast() {
        ToastUtils2.showToast(DeviceConfig.context.getString(R.string.payment_failed))
    }

    fun showCancelToast() {
        ToastUtils2.showToast(DeviceConfig.context.getString(com.base.R.string.payment_canceled))
    }

    fun setSucceedListener (listener: () -> Unit) {
        succeedListener = listener
    }

    fun setFailedListener (listener: () -> Unit) {
        failedListener = listener
    }

    fun setCanceledListener (listener: () -> Unit) {
        canceledListener = listener
    }

    fun setFinishListener (listener: () -> Unit) {
        finishListener = listener
    }
}
