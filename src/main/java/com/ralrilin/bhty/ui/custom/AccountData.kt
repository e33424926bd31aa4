/*
 * Shows the signed-in member's profile from UserInfoUtil and keeps it current. initialize draws
 * the stored values at once, then onUpdateInfo fetches the member, saves it and redraws. Edits go
 * out through other pages and come back as events: a new nickname or user name through DataChange,
 * a refreshed member through UpdateInfo, and a cropped avatar through handleCropResult. Each
 * success writes the new value into UserInfoUtil before the view is redrawn from it. The fetched
 * member kept in user is what SetTel receives.
 */
package com.ralrilin.bhty.ui.custom

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.base.util.GsonUtil
import com.base.util.UserInfoUtil
import com.base.util.setOnClick
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.DataChangeBean
import com.ralrilin.bhty.bean.UserBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.match.CertificationActivity
import com.ralrilin.bhty.util.UserMethods
import kotlinx.android.synthetic.main.account_data.*
import okhttp3.MultipartBody
import java.io.File

/**
 * 个人资料：头像、昵称、用户名、绑定手机号、实名认证。
 * Nickname and user name are edited in AccountDataChange, which answers with "DataChange".
 */
class AccountData : BaseFragment() {

    /**
     * Stays an empty UserBean until memberInfo answers, so a tap on the phone row before then
     * sends SetTel an empty member as JSON.
     */
    private var user = UserBean()

    override fun getLayoutRes(): Int = R.layout.account_data

    override fun initialize() {
        registerEvent()
        setPageTitle("个人资料")
        showUser()
        onUpdateInfo()
        llFace.setOnClick { selectImg(imgFace) }
        customNick.setOnClick {
            // The type sent here comes back in DataChangeBean.type and picks the request in
            // dataChange, so both strings must match the ones tested there.
            startFrag(AccountDataChange::class.java, "type" to "nickName", "content" to UserInfoUtil.getInstance().userName)
        }
        customName.setOnClick {
            startFrag(AccountDataChange::class.java, "type" to "MemberNickName", "content" to UserInfoUtil.getInstance().name)
        }
        // A bound phone is not changed here; without one, SetTel binds it.
        customTel.setOnClick {
            if (TextUtils.isEmpty(UserInfoUtil.getInstance().tel)) {
                startFrag(SetTel::class.java, "user" to GsonUtil.getInstance().toJson(user))
            }
        }
        customVerify.setOnClick {
            if (!UserInfoUtil.getInstance().isVerified()) {
                startActivity(Intent(mContext, CertificationActivity::class.java))
            }
        }
    }

    /**
     * onResume can run before the layout's views exist, and showUser touches them, so the redraw
     * is done only once a view is present.
     */
    override fun onResume() {
        super.onResume()
        // Back from real-name verification or from binding a phone, the stored state is newer.
        if (view != null) showUser()
    }

    private fun showUser() {
        val info = UserInfoUtil.getInstance()
        showFaceImage(imgFace, info.userFace, 2)
        customNick.setText(info.userName)
        customName.setText(info.name)
        // An empty tel shows 未绑定, which is the same check that lets the phone row open SetTel.
        customTel.setText(if (TextUtils.isEmpty(info.tel)) "未绑定" else info.tel)
        customVerify.setText(if (info.isVerified()) "已认证" else "未认证")
    }

    /** Reloads the member from the server. */
    @Receive("UpdateInfo")
    fun onUpdateInfo() {
        requestNet(Retrofits.getApi().memberInfo(), {
            user = it.user
            UserMethods.saveUser(it.user)
            showUser()
        })
    }

    /** A new nickname or user name from AccountDataChange goes to the server. */
    @Receive("DataChange")
    fun dataChange(bean: DataChangeBean) {
        val api = Retrofits.getApi()
        if (bean.type == "nickName") {
            requestNet(api.memberSave(bean.data, "", ""), {
                UserInfoUtil.getInstance().userName = bean.data
                showAlert(it)
                showUser()
            }, true)
        } else if (bean.type == "MemberNickName") {
            requestNet(api.modifyUsername(bean.data), {
                UserInfoUtil.getInstance().name = bean.data
                showAlert(it)
                showUser()
            }, true)
        }
    }

    /** The picked (and cropped) picture becomes the avatar. */
    override fun handleCropResult(resultUri: Uri) {
        // A Uri without a path ends the upload with no message.
        val path = resultUri.path ?: return
        val parts = CommonMethods.singleParam(listOf(File(path)), "file")
        // The member key goes as its own form part, beside the file part named file.
        parts.add(MultipartBody.Part.createFormData("key", UserInfoUtil.getInstance().userKey))
        requestNet(Retrofits.getApi().uploadAvatar(parts), {
            UserInfoUtil.getInstance().userFace = it
            showFaceImage(imgFace, it, 2)
        }, true)
    }
}
