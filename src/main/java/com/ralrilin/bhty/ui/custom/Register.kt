/*
 * Registration screen where a user enters a phone number, an SMS code and a password twice.
 * initialize wires everything: status-bar padding, the optional "ids" extra, a sentence with two
 * tappable agreement links, and two click handlers. The code button validates the phone, requests
 * an SMS code and starts a 60-second countdown only on success. The register button validates
 * every field, sends them with ids to smsRegister, then saves the returned user, closes the
 * screen, emits "LoginSuccess" and remembers the phone number.
 */
package com.ralrilin.bhty.ui.custom

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.base.activity.BaseActivity
import com.base.net.requestNet
import com.base.util.CommonMethods
import com.base.util.CompatUtils
import com.base.util.LocalDataUtil
import com.base.util.ViewUtils
import com.base.widget.CountdownHandler
import com.blankj.utilcode.util.BarUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.UserMethods
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.activity_register.*

class Register : BaseActivity() {

    // Stays empty unless the launching intent carries "ids"; it is always sent as the last
    // smsRegister argument.
    var ids = ""

    // Created in initialize before any click handler can run, so start() never meets an
    // uninitialized handler.
    private lateinit var mCountdown: CountdownHandler

    override fun initialize() {
        registerEvent()
        ViewUtils.bindApollo(this)
        // Pushes content below the status bar on KitKat and later; older versions get no padding.
        llTop.setPadding(
            0,
            if (CompatUtils.isAtLeast(Build.VERSION_CODES.KITKAT)) {
                BarUtils.getStatusBarHeight()
            } else {
                0
            }, 0, 0
        )
        BarUtils.setStatusBarLightMode(this, true)

        if (intent.hasExtra("ids")) {
            // The !! throws if the extra key exists but holds null.
            ids = intent.getStringExtra("ids")!!
        }

        ViewUtils.setOnClick(iv_title_back) { goBack() }
        //构建协议内容
        val contentSpanned = SpannableStringBuilder()
        contentSpanned.append("注册即表示您已同意《用户使用协议》及《隐私政策》")
        val clickableAgreeSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                MatchNavigator.openAgreement(ViewUtils.toContext(this@Register))
            }
        }
        val clickablePolicySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                MatchNavigator.openPolicy(ViewUtils.toContext(this@Register))
            }
        }
        // Offsets are indices into the literal above: 9 is the first 《 and 18 the second, so
        // rewording the sentence means recomputing them.
        contentSpanned.setSpan(clickableAgreeSpan, 9, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentSpanned.setSpan(
            clickablePolicySpan, 18, contentSpanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        mTvAgree.movementMethod = LinkMovementMethod.getInstance()
        mTvAgree.text = contentSpanned
        // 60000 ms total with 1000 ms ticks gives 60 updates on tvGetCode.
        mCountdown = CountdownHandler(60000, 1000)
        mCountdown.setTextView(tvGetCode)
        ViewUtils.setOnClick(tvGetCode) {
            val tel = edtTel.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                showAlert(getString(R.string.enter_tel))
                return@setOnClick
            }
            if (!CommonMethods.isMobile(tel)) {
                showAlert(getString(R.string.enter_true_tel))
                return@setOnClick
            }
            // The countdown starts only in the success callback, so a failed request leaves the
            // button usable.
            requestNet(Retrofits.apiService().getSmsCaptcha("1", tel), {
                showAlert("短信发送成功")
                mCountdown.start()
            }, true)
        }


        ViewUtils.setOnClick(rvgRegister) {
            val tel = edtTel.text.toString().trim()
            val pwd = edtPwd.text.toString().trim()
            val rePwd = edtRePwd.text.toString().trim()
            val code = edtCode.text.toString().trim()
            // Checks run in this order and each returns on failure, so only the first problem is
            // reported.
            if (TextUtils.isEmpty(tel)) {
                showAlert(getString(R.string.enter_tel))
                return@setOnClick
            }
            if (!CommonMethods.isMobile(tel)) {
                showAlert(getString(R.string.enter_true_tel))
                return@setOnClick
            }
            if (TextUtils.isEmpty(code)) {
                showAlert(getString(R.string.input_code))
                return@setOnClick
            }
            if (TextUtils.isEmpty(pwd)) {
                showAlert(getString(R.string.input_pwd))
                return@setOnClick
            }
            // Length is counted after trim, so surrounding spaces don't count toward the six.
            if (pwd.length < 6) {
                showAlert(getString(R.string.input_pwd_six_))
                return@setOnClick
            }
            if (pwd != rePwd) {
                showAlert("两次输入的密码不一致")
                return@setOnClick
            }
            // The user is saved before finish and the event emit, so listeners reacting to
            // "LoginSuccess" can read it.
            requestNet(Retrofits.apiService().smsRegister(tel, code, pwd, ids), {
                UserMethods.saveUser(it)
                finish()
                Apollo.emit("LoginSuccess")
                LocalDataUtil.getInstance().loginTel = tel
            }, true)

        }
        ViewUtils.setOnClick(tvGoLogin) { goBack() }
    }

    override fun getLayoutRes() = R.layout.activity_register

}
