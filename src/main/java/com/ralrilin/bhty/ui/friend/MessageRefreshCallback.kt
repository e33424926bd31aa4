package com.ralrilin.bhty.ui.friend

import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.bean.MessageBean
import com.lorsalix.apollo.core.Apollo

/**
 * One stateless callback shared by every pin and unpin request.
 */
object MessageRefreshCallback : (MessageBean) -> Unit {
    override fun invoke(message: MessageBean) {
        // Success is judged by exact server text; anything else stays silent.
        if (message.success == "操作成功") {
            ToastUtils.showShort("操作成功")
            Apollo.emit("RefreshMessage")
        }
    }
}
