/*
 * Callback for a MessageBean reply that emits "刷新球友列表" through Apollo first and only then toasts
 * the bean's success text.
 */
package com.ralrilin.bhty.ui.friend

import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.bean.MessageBean
import com.lorsalix.apollo.core.Apollo

object ShowSuccessThenRefreshFriendsAlt : (MessageBean) -> Unit {
    override fun invoke(bean: MessageBean) {
        showSuccessToast(bean)
    }

    fun showSuccessToast(bean: MessageBean) {
        Apollo.emit("刷新球友列表")
        ToastUtils.showShort(bean.success)
    }
}
