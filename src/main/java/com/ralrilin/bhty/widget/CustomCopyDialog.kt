/*
 * Shows the invite text for copying. onCreate asks InviteLink for the link and writes it into the
 * text view, and the copy button puts that text on the clipboard and closes the dialog. The
 * fragment must be attached before show(), because onCreate passes it to InviteLink only once.
 * When no link is stored and no fragment is attached, InviteLink falls back to the top page.
 */
package com.ralrilin.bhty.widget

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.setOnClick
import com.ralrilin.bhty.R

/**
 * Invite by copying: the invite words with the member's link, copied to the clipboard to send to
 * a friend.
 */
class CustomCopyDialog : AlertDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    private var fragment: BaseFragment? = null

    fun setFragment(frg: BaseFragment) {
        fragment = frg
    }

    fun attachFragment(frg: BaseFragment) = setFragment(frg)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_copy_invite)
        val tvInvite = findViewById<TextView>(R.id.tvInvite)
        findViewById<ImageView>(R.id.ivClose).setOnClick { dismiss() }
        // Runs at once with a stored link, later after the server answers, or never when no link
        // comes back.
        InviteLink.get(fragment) { tvInvite.text = "免费看球，注册新用户还送好礼：$it" }
        findViewById<TextView>(R.id.btCopy).setOnClick {
            // Copying needs text in the view. If the link has not arrived and the layout left the
            // view empty, a tap does nothing and the dialog stays open.
            if (tvInvite.text.isNotEmpty()) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.primaryClip = ClipData.newPlainText("invite", tvInvite.text)
                ToastUtils2.showToastString("复制成功，快去粘贴给好友吧")
                dismiss()
            }
        }
    }
}
