/*
 * Resets a password using a phone number, an SMS code and a repeated new password. The get-code
 * button checks the phone number and requests the SMS captcha, and the countdown bound to that
 * button starts only if the request succeeds. The next button repeats the phone checks, checks the
 * code and both password fields, then sends them to findPassword. On success it saves the returned
 * user, emits "LoginSuccess", clears preferences and opens Login, and the handler at the end
 * closes this screen.
 */
package com.ralrilin.bhty.ui.custom

import android.content.Intent
import android.text.TextUtils
import com.base.activity.BaseActivity
import com.base.util.CommonMethods
import com.base.util.UserPrefs
import com.base.util.ToastUtils2
import com.base.util.setOnClick
import com.base.widget.CountdownHandler
import com.blankj.utilcode.util.BarUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CaptchaBean
import com.ralrilin.bhty.bean.UserBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.UserMethods
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.activity_reset_pwd.*

class ReSetPwd : BaseActivity() {
    // Set in initialize before any click handler is attached, so start() never reaches it
    // uninitialized.
    private lateinit var mCountdown: CountdownHandler
    override fun getLayoutRes(): Int {
        return R.layout.activity_reset_pwd
    }

    override fun initialize() {
        registerEvent()
        initBase()
        customTitle.setTitleText("修改密码")
        customTitle.setBackListener { goBack() }
        BarUtils.setStatusBarLightMode(this, true)
        mCountdown = CountdownHandler(60000L, 1000L)
        mCountdown.setTextView(tvGetCode)
        tvGetCode.setOnClick {
            val tel = edtTel.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                showAlert(getString(R.string.enter_tel))
                return@setOnClick
            }
            // The empty check runs first, so a blank field gets the "enter" prompt rather than the
            // "invalid number" one.
            if (!CommonMethods.isMobileNumber(tel)) {
                showAlert(getString(R.string.enter_true_tel))
                return@setOnClick
            }
            requestNet(Retrofits.getInstance().getSmsCaptcha("3", tel), { _: CaptchaBean ->
                showAlert("短信发送成功")
                mCountdown.start()
            }, true)
        }
        rvgNext.setOnClick {
            val tel = edtTel.text.toString().trim()
            val code = edtCode.text.toString().trim()
            val pwd = edtPwd.text.toString().trim()
            val rePwd = edtRePwd.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                showAlert(getString(R.string.enter_tel))
                return@setOnClick
            }
            if (!CommonMethods.isMobileNumber(tel)) {
                showAlert(getString(R.string.enter_true_tel))
                return@setOnClick
            }
            // Checks run in field order and stop at the first failure, so each tap shows at most
            // one alert.
            if (TextUtils.isEmpty(code)) {
                showAlert(getString(R.string.input_code))
                return@setOnClick
            }
            if (TextUtils.isEmpty(pwd)) {
                showAlert(getString(R.string.input_pwd))
                return@setOnClick
            }
            if (TextUtils.isEmpty(rePwd)) {
                showAlert(getString(R.string.input_pwd))
                return@setOnClick
            }
            // Both values were trimmed, so passwords that differ only in leading or trailing
            // spaces count as equal, and the trimmed pwd is what gets sent.
            if (pwd != rePwd) {
                showAlert(getString(R.string.pwd_not_equal))
                return@setOnClick
            }
            requestNet(Retrofits.getInstance().findPassword(tel, code, pwd),
                { user: UserBean ->
                    UserMethods.saveUser(user)
                    Apollo.emit("LoginSuccess")
                    UserPrefs.getInstance().clear()
                    ToastUtils2.showToastString("密码修改成功,请重新登录")
                    startActivity(Intent(this, Login::class.java))
                })
        }
    }

    // Runs on the event emitted after a successful reset and closes this screen, leaving Login in
    // front.
    @Receive("LoginSuccess")
    fun loginSuccess() {
        finish()
    }
}
