/*
 * Signs a member in three ways that all end the same way. Password login, SMS-code login, and a
 * social platform's token traded with the server each pass the returned UserBean to onLogin.
 * onLogin stores the member and its key, remembers the phone for the next visit, records a login
 * log, emits LoginSuccess and closes the page. smsMode, switched by showMode, decides which fields
 * show and which form login the submit button runs. The ids from the intent travel with every
 * login request and with the register page.
 */
package com.ralrilin.bhty.ui.custom

import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.View
import com.base.activity.BaseActivity
import com.base.util.CommonMethods
import com.base.util.LocalDataUtil
import com.base.util.setOnClick
import com.base.widget.CountdownHandler
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.UserBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.UserMethods
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录：手机号/用户名 + 密码，或手机号 + 短信验证码；也可用微信、QQ、微博登录。
 * The action "<package name>.Login" opens it (MatchNavigator.toLogin, an expired login).
 */
class Login : BaseActivity() {

    // The teams picked in the guide ("ids"), followed by the member on login or register.
    var ids = ""

    // Read by the submit handler; showMode is the only place that changes it, so the flag and the
    // visible fields stay in step.
    private var smsMode = false

    private lateinit var mCountdown: CountdownHandler

    override fun getLayoutRes() = R.layout.activity_login

    override fun initialize() {
        registerEvent()
        if (intent.hasExtra("ids")) {
            // Without the extra, ids stays empty and every login request sends an empty string.
            ids = intent.getStringExtra("ids")!!
        }
        iv_title_back.setOnClick { goBack() }
        edtTel.setText(LocalDataUtil.getInstance().loginTel)
        // Built with 60000 and 1000 and bound to tvGetCode; it is started only after the server
        // accepts a code request.
        mCountdown = CountdownHandler(60000, 1000)
        mCountdown.setTextView(tvGetCode)
        // Password mode is the start state; this call also sets the hint and input type of the
        // account field for it.
        showMode(false)
        tvSwitch.setOnClick { showMode(!smsMode) }

        tvGetCode.setOnClick {
            val tel = edtTel.text.toString().trim()
            if (checkTel(tel)) {
                requestNet(Retrofits.getApi().getSmsCaptcha("2", tel), {
                    showAlert(getString(R.string.send_sms_success))
                    mCountdown.start()
                }, true)
            }
        }
        rvgLogin.setOnClick { if (smsMode) smsLogin() else pwdLogin() }
        tvRegister.setOnClick { startActivity(Intent(this, Register::class.java).putExtra("ids", ids)) }
        tvForget.setOnClick { startActivity(Intent(this, ReSetPwd::class.java)) }
        ivWeChat.setOnClick { socialLogin(SHARE_MEDIA.WEIXIN) }
        ivQQ.setOnClick { socialLogin(SHARE_MEDIA.QQ) }
        ivSina.setOnClick { socialLogin(SHARE_MEDIA.SINA) }
    }

    /** Password login takes a phone number or a user name; SMS login a phone number and its code. */
    private fun showMode(sms: Boolean) {
        smsMode = sms
        edtTel.hint = if (sms) getString(R.string.enter_tel) else "请输入手机号/用户名"
        edtTel.inputType = if (sms) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT
        edtPwd.visibility = if (sms) View.GONE else View.VISIBLE
        llCode.visibility = if (sms) View.VISIBLE else View.GONE
        tvSwitch.text = if (sms) "密码登录" else "验证码登录"
    }

    // Empty input is caught first so it gets its own message; only a non-empty value reaches
    // CommonMethods.isMobile.
    private fun checkTel(tel: String): Boolean {
        if (TextUtils.isEmpty(tel)) {
            showAlert(getString(R.string.enter_tel))
            return false
        }
        if (!CommonMethods.isMobile(tel)) {
            showAlert(getString(R.string.enter_true_tel))
            return false
        }
        return true
    }

    private fun pwdLogin() {
        val name = edtTel.text.toString().trim()
        // Both fields are trimmed before the empty checks, so input of spaces alone counts as
        // empty.
        val pwd = edtPwd.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            showAlert("请输入手机号/用户名")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            showAlert(getString(R.string.input_pwd))
            return
        }
        requestNet(Retrofits.getApi().pwdLogin("android", name, pwd, ids), { onLogin(it) }, true)
    }

    private fun smsLogin() {
        val tel = edtTel.text.toString().trim()
        val code = edtCode.text.toString().trim()
        if (!checkTel(tel)) return
        if (TextUtils.isEmpty(code)) {
            showAlert(getString(R.string.input_code))
            return
        }
        requestNet(Retrofits.getApi().smsLogin("android", tel, code, ids), { onLogin(it) }, true)
    }

    /** The platform's client signs the user in; its token then logs the member in here. */
    private fun socialLogin(platform: SHARE_MEDIA) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {
            }

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                // A missing accessToken becomes an empty token, and the request still goes out.
                val token = data["accessToken"] ?: ""
                val api = Retrofits.getApi()
                // Only the QQ, WEIXIN and SINA buttons call this, so else means SINA; WeChat adds
                // openid and Sina adds uid from the same data map.
                val login = when (platform) {
                    SHARE_MEDIA.QQ -> api.loginByQQ(token, ids)
                    SHARE_MEDIA.WEIXIN -> api.loginByWeChat(token, data["openid"] ?: "", ids)
                    else -> api.loginBySina(token, data["uid"] ?: "", ids)
                }
                requestNet(login, { onLogin(it) }, true)
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                showAlert("登录失败：" + t.message)
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                showAlert("已取消登录")
            }
        })
    }

    private fun onLogin(user: UserBean) {
        UserMethods.saveUser(user)
        // The key of this login, which binding a phone (SetTel) sends.
        UserMethods.saveLoginUserKey(user.key)
        // A member without a mobile number leaves the remembered login phone as it was.
        if (!TextUtils.isEmpty(user.mobile)) {
            LocalDataUtil.getInstance().loginTel = user.mobile
        }
        // Sent without a success handler, so its result does not hold back the event below.
        requestNet(Retrofits.getApi().addLoginLog())
        // This page also receives LoginSuccess and finishes in loginSuccess, and MainMatch reloads
        // its sports on it.
        Apollo.emit("LoginSuccess")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the platform client's result to UMShareAPI, which passes it on to the listener
        // given in socialLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // Registering or resetting the password from here logs the member in too: this page closes.
    @Receive("LoginSuccess")
    fun loginSuccess() {
        finish()
    }
}
