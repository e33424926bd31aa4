/*
 * Shows the throwable's message as a long toast.
 */
package com.ralrilin.bhty.ui.friend

import com.blankj.utilcode.util.ToastUtils

val ErrorToastPresenter: (Throwable) -> Unit = lambda@{
    ToastUtils.showLong(it.message)
}
