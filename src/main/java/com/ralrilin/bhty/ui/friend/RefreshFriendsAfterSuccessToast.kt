/*
 * Callback for a MessageBean reply: it toasts the bean's success text first, then emits the
 * "刷新球友列表" event through Apollo.
 */
package com.ralrilin.bhty.ui.friend

import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.bean.MessageBean
import com.lorsalix.apollo.core.Apollo

object RefreshFriendsAfterSuccessToast : (MessageBean) -> Unit {
    override fun invoke(bean: MessageBean) {
        showSuccessToast(bean)
    }

    fun showSuccessToast(bean: MessageBean) {
        ToastUtils.showShort(bean.success)
        Apollo.emit("刷新球友列表")
    }
}
