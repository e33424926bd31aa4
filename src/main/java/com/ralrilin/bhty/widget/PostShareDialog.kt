/*
 * Shows a share sheet whose content area, the ll view, holds a QR code built from the user's
 * stored link, with the user's avatar as its logo. onCreate starts the avatar load and then wires
 * the buttons. When the load succeeds or fails, the QR code is drawn only if a link is stored.
 * Tapping WeChat, QQ or Moments captures ll as a bitmap and passes it to the Umeng share API for
 * that platform. Every share callback dismisses the dialog and shows a toast.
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
import com.base.util.GlideUtils
import com.base.util.QrCodeUtil
import com.base.util.ToastUtils2
import com.base.util.UserPrefs
import com.base.util.ViewUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralrilin.bhty.R
import com.ralrilin.bhty.util.MatchNavigator
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class PostShareDialog : AlertDialog, View.OnClickListener {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    /**
     * Read only by openFragment. If attachFragment was never called, that read throws because the
     * property is lateinit.
     */
    lateinit var fragment: BaseFragment
    lateinit var layoutParams: RelativeLayout.LayoutParams
    lateinit var url: String

    fun attachFragment(frg: BaseFragment) {
        fragment = frg
    }

    /**
     * Builds a share action with fixed text and the image as media, aimed at the given platform.
     * The activity comes from this dialog through ViewUtils. All four callbacks dismiss the
     * dialog, onStart included, so it closes as soon as sharing begins; the later result callback
     * still shows its own toast.
     */
    fun shareBitmap(context: Context, bitmap: Bitmap, platform: SHARE_MEDIA) {
        val image = UMImage(context, bitmap)
        ShareAction(ViewUtils.getActivity(this@PostShareDialog)).withText("示例应用").withMedia(image).setPlatform(platform)
                .setCallback(object : UMShareListener {
                    override fun onResult(p0: SHARE_MEDIA?) {
                        this@PostShareDialog.dismiss()
                        ToastUtils2.showToastMessage("分享成功")
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        this@PostShareDialog.dismiss()
                        ToastUtils2.showToastMessage("分享取消")
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        this@PostShareDialog.dismiss()
                        ToastUtils2.showToastMessage("分享失败")
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                        this@PostShareDialog.dismiss()
                        ToastUtils2.showToastMessage("分享开始")
                    }
                })
                .share()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.post_alert)

        // The load runs after setContentView, so findViewById in its callbacks can find ivCode.
        loadQrCode()

        val btnCancel = findViewById<TextView>(R.id.btn_cancel)
        ViewUtils.onClick(btnCancel) {
            this@PostShareDialog.dismiss()
        }

        val btnWxShare = findViewById<TextView>(R.id.btn_wx_share)
        ViewUtils.onClick(btnWxShare) {
            //微信分享
            shareBitmap(context, view2Bitmap(findViewById(R.id.ll))!!, SHARE_MEDIA.WEIXIN)
        }

        val btnQqShare = findViewById<TextView>(R.id.btn_qq_share)
        ViewUtils.onClick(btnQqShare) {
            //QQ分享
            shareBitmap(context, view2Bitmap(findViewById(R.id.ll))!!, SHARE_MEDIA.QQ)
        }

        val btnCircleShare = findViewById<TextView>(R.id.btn_circle_share)
        ViewUtils.onClick(btnCircleShare) {
            //微信朋友圈分享
            shareBitmap(context, view2Bitmap(findViewById(R.id.ll))!!, SHARE_MEDIA.WEIXIN_CIRCLE)
        }
    }

    /**
     * Draws the view's background, or plain white if it has none, and then the view itself into a
     * bitmap of the view's current size. A null view returns null. createBitmap throws when the
     * width or height is zero, so the view must already be laid out.
     */
    fun view2Bitmap(view: View?): Bitmap? {
        if (view != null) {
            // ARGB_8888 uses four bytes per pixel, so a 600 by 800 view needs 1,920,000 bytes.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val background: Drawable? = view.background
            if (background != null) {
                background.draw(canvas)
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
     * Loads the stored avatar as a bitmap through Glide with the dialog's owner context and
     * delivers it to the target below.
     */
    fun loadQrCode() {
        val request = GlideUtils.withContext(ViewUtils.getOwnerContext(this)).asBitmap()
        request.load(UserPrefs.getInstance().getUserFace())
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        //如果link长度大于0
                        if (UserPrefs.getInstance().getLink().isNotEmpty()) {
                            val ivCode = findViewById<ImageView>(R.id.ivCode)
                            // The link is read from UserPrefs at load time, so the QR code encodes
                            // the link stored when the avatar arrives.
                            ivCode.setImageBitmap(QrCodeUtil.createQrCodeWithLogo(UserPrefs.getInstance().getLink(), resource, 250))
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // Without an avatar, the QR code is generated with no logo.
                        if (UserPrefs.getInstance().getLink().isNotEmpty()) {
                            findViewById<ImageView>(R.id.ivCode).setImageBitmap(QrCodeUtil.createQrCodeWithLogo(UserPrefs.getInstance().getLink(), null, 250))
                        }
                    }
                })
    }

    /**
     * Passes the attached fragment to MatchNavigator, so attachFragment must come first.
     */
    fun openFragment() {
        MatchNavigator.navigate(fragment)
    }

    override fun onClick(v: View?) {

    }


}
