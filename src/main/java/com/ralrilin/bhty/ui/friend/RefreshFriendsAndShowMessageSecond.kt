/*
 * Callback for a MessageBean reply that emits the "刷新球友列表" event through Apollo first and only
 * then toasts the bean's msg text.
 */
package com.ralrilin.bhty.ui.friend

import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.bean.MessageBean
import com.lorsalix.apollo.core.Apollo

object RefreshFriendsAndShowMessageSecond : (MessageBean) -> Unit {
    override fun invoke(messageBean: MessageBean) {
        showMessageToast(messageBean)
    }

    fun showMessageToast(messageBean: MessageBean) {
        Apollo.emit("刷新球友列表")
        ToastUtils.showShort(messageBean.msg)
    }
}
