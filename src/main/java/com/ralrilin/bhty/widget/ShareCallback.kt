/*
 * Receives the share outcome from the social SDK and reports it to the user with a toast, calling
 * the local finish hook in the success, cancel and error cases.
 */
package com.ralrilin.bhty.widget

import com.base.callback.LoadingDialog
import com.base.util.ToastUtils2
import com.base.widget.MessageToast
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareCallback : UMShareListener {

    var loadingDialog: LoadingDialog? = null

    override fun onResult(share_media: SHARE_MEDIA?) {
        finish()
        ToastUtils2.showToastString("分享成功")
    }

    override fun onCancel(share_media: SHARE_MEDIA?) {
        finish()
        MessageToast.show("操作已取消")
    }

    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
        // The error toast appears only when the throwable carries a non-blank message; finish runs
        // either way.
        if (!throwable?.message.isNullOrBlank()) {
            MessageToast.show(throwable?.message!!)
        }
        finish()
    }

    override fun onStart(share_media: SHARE_MEDIA?) {
    }

    private fun finish() {
    }

}
