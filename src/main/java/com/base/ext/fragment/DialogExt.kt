package com.base.ext.fragment

import com.base.callback.MsgDialog
import com.base.interfaces.PageActions

/**
 * Hands on to PageActions.showConfirmDialog; a null page shows nothing.
 */
fun PageActions?.showConfirmDialog(msg: CharSequence, confirmClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null): MsgDialog? =
    this?.showConfirmDialog(msg, confirmClick, cancelClick)
