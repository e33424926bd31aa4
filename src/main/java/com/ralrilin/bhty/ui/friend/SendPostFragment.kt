package com.ralrilin.bhty.ui.friend

import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.UserInfoUtil
import com.base.util.ViewUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.circle_sendpost_fragment.*
import okhttp3.MultipartBody

/** Writes a post (title and content) in the circle "id"; opened from the circle page's send icon or the chat's 发帖. */
class SendPostFragment : BaseFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.circle_sendpost_fragment
    }

    override fun initialize() {
        setPageTitle("发帖")
        val circleId = arguments!!.getString("id", "")

        ViewUtils.onClick(rlBottom) {
            val title = EtTitle.text.toString().trim()
            val content = EtContent.text.toString().trim()
            when {
                title.isEmpty() -> ToastUtils2.showToastString("请输入标题")
                content.isEmpty() -> ToastUtils2.showToastString("请输入内容")
                else -> {
                    // Sent as form parts, as the circle edit does: every field, the key too.
                    val parts = listOf("key" to UserInfoUtil.getInstance().userKey, "circle_id" to circleId,
                            "article_title" to title, "article_content" to content)
                            .map { MultipartBody.Part.createFormData(it.first, it.second) }
                    requestNet(Retrofits.api().articleAdd(parts, HashMap()), {
                        ToastUtils.showShort(it.success)
                        // the circle's post list reloads
                        Apollo.emit("CirclePostFreshen")
                        onBackPressed()
                    }, true)
                }
            }
        }
    }
}
