/*
 * A fragment for inviting friends: on setup it loads invite statistics from the network into the
 * header images and counters. Three image taps open an avatar dialog, open a poster dialog, or
 * share the user's link to WeChat. When WeChat sharing starts, doTask reports task "28" to the
 * server.
 */
package com.ralrilin.bhty.ui.money

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.base.callback.LoadingDialog
import com.base.ext.FragmentExt.Defaults
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.UserInfoUtil
import com.base.util.setOnClick
import com.base.widget.MessageToast
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.InviteBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.widget.Custom1Dialog
import com.ralrilin.bhty.widget.CustomPostDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.me_invite.*

class MeInvite : BaseFragment() {

    private var mData = ArrayList<InviteBean>()
    // Both dialogs are created anew on each tap, so reading them before the first tap throws
    // UninitializedPropertyAccessException.
    private lateinit var mDialog1: Custom1Dialog
    private lateinit var mPostDialog: CustomPostDialog

    override fun initialize() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setPageTitle("邀请好友")
        registerEvent()
        loadData()

        ivScan.setOnClick {
            mDialog1 = Custom1Dialog(mContext, R.style.dialog)
            // The current user's avatar URL is handed to the dialog, which is tied to this
            // fragment through attachFragment.
            val userFace: String = UserInfoUtil.getInstance().userAvatar
            mDialog1.setUrl(userFace)
            mDialog1.attachFragment(this)
            mDialog1.show()
        }

        ivDemo.setOnClick {
            mPostDialog = CustomPostDialog(mContext, R.style.dialog)
            mPostDialog.show()
        }

        ivShare.setOnClick {

            // The shared web page URL comes from the stored user info, not from the invite
            // response.
            val link = UserInfoUtil.getInstance().getLink();
            val web = UMWeb(link)
            web.setDescription("免费看球，注册新用户还送好礼")
            web.setTitle("注册有礼")

            ShareAction(getActivity() as Activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(object : UMShareListener {
                    // The task is reported as soon as sharing starts, so it is sent even if the
                    // user later cancels or the share fails.
                    override fun onStart(share_media: SHARE_MEDIA?) {//单击平台的时候开始分享
                        doTask()
                    }

                    override fun onResult(share_media: SHARE_MEDIA?) {
                        finish()
                        ToastUtils2.showToastString("分享成功")
                    }

                    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                        val errMsg = throwable?.message
                        // Null or blank error messages show no toast.
                        if (errMsg != null && !errMsg.isBlank()) {
                            MessageToast.instance.show(errMsg)
                        }
                        finish()
                    }

                    override fun onCancel(share_media: SHARE_MEDIA?) {
                        finish()
                        MessageToast.instance.show("操作已取消")
                    }

                    var shareCallback: LoadingDialog? = null

                    private fun finish() {

                    }
                })
                .share()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadData(isChange: Boolean = false) {
        // Failures are ignored and no loading indicator is shown, so on error the views keep their
        // layout defaults.
        requestNet(Retrofits.getService().getDoInvite(), { result ->
            val datas = result.getDatas()

            // The `!!` throws if the response has no data.
            Defaults.showImage(
                this@MeInvite,
                ivInviteTitle,
                datas!!.getTop_bg()
            )
            Defaults.showImage(
                this@MeInvite,
                ivHow,
                datas.getMid_bg()
            )

            // With an invite count of 3, this shows "3 人", and the coin fields follow the same
            // pattern.
            tvCount.text = "${datas.getInvite_count()} 人"
            tvCoinGet.text = "${datas.getMember_total_gold()} 币"
            tvUnCoin.text = "${datas.getMember_unget_gold()} 币"


        }, onError = { }, showLoading = false)
    }

    override fun getLayoutRes(): Int {
        return R.layout.me_invite
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun doTask() {
        // Only the request itself matters here, because the result handler is empty.
        Defaults.requestNet(
            fragment = this,
            dataSource = Retrofits.getService().doTask("28"),
            handleResult = { },
            showLoading = false
        )
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs every time the fragment becomes visible, and INVISIBLE keeps the space these two
        // views take in the layout.
        ivCode.visibility = View.INVISIBLE
        ivHome.visibility = View.INVISIBLE
    }
}
