/*
 * Resets the password for the phone number passed in as tel. The code button asks the server for
 * an SMS code sent to that number, and the next button checks the form before sending the number,
 * code and new password to findPassword. The answer is saved as the signed-in member, and
 * LoginSuccess is emitted, which this page also receives so that it finishes its activity.
 */
package com.ralrilin.bhty.ui.custom

import android.text.TextUtils
import com.base.fragment.BaseFragment
import com.base.util.setOnClick
import com.base.widget.CountdownHandler
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.UserMethods
import kotlinx.android.synthetic.main.reset_pwd_new.*

/**
 * 设置密码：验证码发到已绑定的手机号（参数 "tel"），再设新密码。
 */
class ReSetPwdNew : BaseFragment() {

    var tel = ""

    private lateinit var mCountdown: CountdownHandler

    override fun getLayoutRes(): Int = R.layout.reset_pwd_new

    override fun initialize() {
        registerEvent()
        setPageTitle("设置密码")
        // A missing argument leaves tel empty, and the code request still goes out with it.
        tel = arguments?.getString("tel", "") ?: ""
        tvTel.text = "手机号：$tel"
        mCountdown = CountdownHandler(60000L, 1000L)
        mCountdown.setTextView(tvGetCode)
        tvGetCode.setOnClick {
            requestNet(Retrofits.getApi().getSmsCaptcha("3", tel), {
                showAlert(getString(R.string.send_sms_success))
                mCountdown.start()
            }, true)
        }
        rvgNext.setOnClick {
            val code = edtCode.text.toString().trim()
            val pwd = edtPwd.text.toString().trim()
            val rePwd = edtRePwd.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                showAlert(getString(R.string.input_code))
                return@setOnClick
            }
            if (TextUtils.isEmpty(pwd)) {
                showAlert(getString(R.string.input_pwd))
                return@setOnClick
            }
            // Length is counted after trimming: "12345 " trims to five characters and is refused.
            if (pwd.length < 6) {
                showAlert(getString(R.string.input_pwd_six_))
                return@setOnClick
            }
            // Only the first field is length-checked; the repeat must equal it exactly after its
            // own trim.
            if (pwd != rePwd) {
                showAlert(getString(R.string.pwd_not_equal))
                return@setOnClick
            }
            // The member's earlier keys stop working; the answer carries the new one.
            requestNet(Retrofits.getApi().findPassword(tel, code, pwd), {
                UserMethods.saveUser(it)
                showAlert("密码设置成功")
                Apollo.emit("LoginSuccess")
            }, true)
        }
    }

    // The password is set (this page emitted it): the page closes.
    @Receive("LoginSuccess")
    fun onLoginSuccess() {
        mActivity.finish()
    }
}
