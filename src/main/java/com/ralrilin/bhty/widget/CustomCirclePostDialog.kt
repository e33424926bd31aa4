/*
 * Alert dialog that shows a circle invitation poster and shares a snapshot of it through the Umeng
 * share SDK. The poster holds the user name, circle name, circle ID and an invite QR code.
 * onCreate sets the layout, starts the avatar load in initData and fills in the text, then wires
 * the buttons. Each share button draws the R.id.ll layout into a bitmap with view2Bitmap and
 * passes it to shareBitmap with a target platform. Every share callback dismisses the dialog and
 * shows a toast. The circle name and ID are set only by the four-argument constructor; with the
 * one-argument constructor they stay empty.
 */
package com.ralrilin.bhty.widget

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.GlideApp
import com.base.util.QrCodeUtil
import com.base.util.ToastUtils2
import com.base.util.UserInfoUtil
import com.base.util.hostActivity
import com.base.util.hostContext
import com.base.util.setOnClick
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralrilin.bhty.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class CustomCirclePostDialog : AlertDialog, View.OnClickListener {

    lateinit var mFrg: BaseFragment
    lateinit var mUrl: String
    lateinit var params: RelativeLayout.LayoutParams
    private var mCircleName: String = ""
    private var mCircleId: String = ""

    constructor(context: Context) : super(context)

    /**
     * These two values appear only in the text views filled in onCreate.
     */
    constructor(context: Context, theme: Int, CircleName: String, CircleId: String) : super(context, theme) {
        mCircleName = CircleName
        mCircleId = CircleId
    }

    fun setFragment(frg: BaseFragment) {
        mFrg = frg
    }

    fun shareBitmap(context: Context, bitmap: Bitmap, platform: SHARE_MEDIA) {
        val image = UMImage(context, bitmap)
        // The share action uses the host activity, while the context argument is used only to wrap
        // the bitmap as a UMImage.
        val act = ShareAction(hostActivity())
        //分享内容
        act.withText("必红")
                //分享图标
                .withMedia(image)
                //平台
                .setPlatform(platform)
                .setCallback(object : UMShareListener {
                    // The dialog closes as soon as sharing starts, so the later callbacks call
                    // dismiss on a dialog that is already closed.
                    override fun onStart(p0: SHARE_MEDIA?) {
                        dismiss()
                        ToastUtils2.showToastMessage("分享开始")
                    }

                    override fun onResult(p0: SHARE_MEDIA?) {
                        dismiss()
                        ToastUtils2.showToastMessage("分享成功")
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        dismiss()
                        ToastUtils2.showToastMessage("分享取消")
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        dismiss()
                        ToastUtils2.showToastMessage("分享失败")
                    }
                }).share()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_share_post)
        initData()
        findViewById<TextView>(R.id.mTvMemberName).text = UserInfoUtil.getInstance().getUserName()
        findViewById<TextView>(R.id.mTvIdCircleName).text = mCircleName
        // For example, a circle ID of 42 is shown as 圈子ID:42.
        findViewById<TextView>(R.id.mTvCentryId).text = "圈子ID:" + mCircleId
        findViewById<TextView>(R.id.btn_cancel).setOnClick {
            dismiss()
        }
        findViewById<TextView>(R.id.btn_wx_share).setOnClick {
            // The poster is captured when the button is clicked, so it includes the QR code only
            // if the avatar load has already finished. The non-null assertion throws only if
            // R.id.ll is not found.
            shareBitmap(context, view2Bitmap(findViewById<RelativeLayout>(R.id.ll))!!, SHARE_MEDIA.WEIXIN)
        }
        findViewById<TextView>(R.id.btn_qq_share).setOnClick {
            shareBitmap(context, view2Bitmap(findViewById<RelativeLayout>(R.id.ll))!!, SHARE_MEDIA.QQ)
        }
        findViewById<TextView>(R.id.btn_circle_share).setOnClick {
            shareBitmap(context, view2Bitmap(findViewById<RelativeLayout>(R.id.ll))!!, SHARE_MEDIA.WEIXIN_CIRCLE)
        }
    }


    fun view2Bitmap(view: View?): Bitmap? {
        if (view != null) {
            // Bitmap.createBitmap throws when the width or height is 0, so this works only after
            // the view has been laid out, as it has been by the time a button is clicked.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // A new ARGB_8888 bitmap starts fully transparent, so the background or a white fill
            // is painted first and the shared image has no transparent areas.
            val bgDrawable = view.background
            if (bgDrawable != null) {
                bgDrawable.draw(canvas)
            } else {
                canvas.drawColor(Color.WHITE)
            }
            view.draw(canvas)
            return bitmap
        }
        return null
    }

    override fun show() {
        super.show()
    }

    /**
     * 加载用户头像，生成中间带头像的邀请二维码
     */
    fun initData() {
        val requestmanager = GlideApp.with(hostContext())
        // The avatar loads asynchronously, and ivCode is set only from these callbacks. If the
        // invite link is empty, neither callback changes it and the image from the layout stays.
        requestmanager.asBitmap().load(UserInfoUtil.getInstance().getUserFace()).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                if (UserInfoUtil.getInstance().inviteLink.length > 0) {
                    findViewById<ImageView>(R.id.ivCode).setImageBitmap(QrCodeUtil.createQrCode(UserInfoUtil.getInstance().inviteLink, bitmap, 250))
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // Without an avatar, the QR code is generated with no logo.
                if (UserInfoUtil.getInstance().inviteLink.length > 0) {
                    // Uses the same invite link and 250 argument as the success path, but passes
                    // null in place of the avatar bitmap.
                    findViewById<ImageView>(R.id.ivCode).setImageBitmap(QrCodeUtil.createQrCode(UserInfoUtil.getInstance().inviteLink, null, 250))
                }
            }
        })
    }

    override fun onClick(view: View?) {
    }


}
