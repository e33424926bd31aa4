/*
 * Shows the bean's success text as a long toast, then emits the RefreshMessage tag through Apollo.
 */
package com.ralrilin.bhty.ui.friend

import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.bean.MessageBean
import com.lorsalix.apollo.core.Apollo

val SuccessRefreshBroadcaster: (MessageBean) -> Unit = lambda@{
    ToastUtils.showLong(it.success)
    Apollo.emit("RefreshMessage")
}
