/*
 * Sends the text in the append box to the server with the fragment's "type" argument. On success
 * it shows the returned message, clears the box and reloads page 1.
 */
package com.ralrilin.bhty.ui.friend

import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits

/**
 * 追设内容。直接向服务器发送见解，添加后刷新页面，本地不需作其他数据处理
 */
class AppendContentAction(private val binder: ArticleBinder) : () -> Unit {

    override fun invoke() = appendComment()

    fun appendComment() {
        val fragment = binder.fragment
        // The fragment must have arguments, since the !! throws otherwise.
        fragment.requestNet(
            Retrofits.getApi().appendArticle(fragment.arguments!!.getString("type", ""), fragment.requireView().findViewById<EditText>(R.id.mEtAppendContent).text.toString()),
            {
                ToastUtils.showShort(it.success)
                fragment.requireView().findViewById<EditText>(R.id.mEtAppendContent).setText("")
                fragment.loadOnePage(1,"20")
            }, true
        )
    }
}
