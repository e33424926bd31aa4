/*
 * Shows the invite poster with the member's name and a QR code of the invite link. No page is
 * attached: InviteLink.get receives null, so when no link is stored it asks the server through the
 * top activity, if that activity is a PageActions. Otherwise no request goes out and the code
 * image stays as the layout has it.
 */
package com.ralrilin.bhty.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.base.util.QrCodeUtil
import com.base.util.UserInfoUtil
import com.base.util.setOnClick
import com.ralrilin.bhty.R

/**
 * The invite poster: the member's name and a QR code of the invite link under the app's offer.
 */
class CustomPostDialog : AlertDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite_post)
        findViewById<TextView>(R.id.tvName).text = UserInfoUtil.getInstance().userName
        findViewById<ImageView>(R.id.ivClose).setOnClick { dismiss() }
        InviteLink.get(null) {
            findViewById<ImageView>(R.id.ivCode).setImageBitmap(QrCodeUtil.createQrCode(it, null, 250))
        }
    }
}
