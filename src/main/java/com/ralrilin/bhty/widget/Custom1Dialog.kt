/*
 * Shows the member's QR card. onCreate fills in the name from UserInfoUtil, loads the avatar
 * through the attached fragment, and sets the QR image once InviteLink hands over a link. The
 * setters only store values, so setAvatar (or setUrl) and setFragment (or attachFragment) must run
 * before show(), which triggers onCreate; calling them later changes nothing on screen.
 */
package com.ralrilin.bhty.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.QrCodeUtil
import com.base.util.UserInfoUtil
import com.base.util.setOnClick
import com.ralrilin.bhty.R

/**
 * My QR card: the member's avatar and name over a QR code of the invite link, for a friend to scan.
 */
class Custom1Dialog : AlertDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    private var avatar: String = ""
    private var fragment: BaseFragment? = null

    fun setAvatar(url: String) {
        avatar = url
    }

    fun setUrl(url: String) = setAvatar(url)

    fun setFragment(frg: BaseFragment) {
        fragment = frg
    }

    fun attachFragment(frg: BaseFragment) = setFragment(frg)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_qr_card)
        findViewById<TextView>(R.id.tvName).text = UserInfoUtil.getInstance().userName
        // Without an attached fragment the avatar is not loaded, and the layout's own image stays.
        fragment?.showFaceImage(findViewById<ImageView>(R.id.ivFace), avatar, 2)
        findViewById<ImageView>(R.id.ivClose).setOnClick { dismiss() }
        // With a stored link this callback runs at once, inside onCreate. Otherwise it runs after
        // the server answers, and never runs if the answer has no link, which leaves the code
        // image as the layout has it.
        InviteLink.get(fragment) {
            findViewById<ImageView>(R.id.ivCode).setImageBitmap(QrCodeUtil.createQrCode(it, null, 250))
        }
    }
}
