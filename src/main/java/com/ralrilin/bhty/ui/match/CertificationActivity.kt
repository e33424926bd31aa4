/*
 * Real-name verification screen. On submit it checks the typed name and ID number locally and
 * shows a toast for the first problem found. Only when both pass does it send them to
 * certificationSave. The account is marked verified and the screen closes only when the reply text
 * equals 操作成功; any other reply leaves the screen open.
 */
package com.ralrilin.bhty.ui.match

import android.view.View
import android.view.WindowManager
import com.base.activity.BaseActivity
import com.base.util.ToastUtils2
import com.base.util.UserInfoUtil
import com.base.util.onClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import kotlinx.android.synthetic.main.match_certification.*

//实名认证
class CertificationActivity : BaseActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.match_certification
    }

    override fun initialize() {
        titleLayout.setTitleText("实名认证")
        titleLayout.setBackListener(View.OnClickListener { finish() })
        // ADJUST_PAN moves the window up when the keyboard opens instead of resizing it, so the
        // input fields stay in view.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        btn_commit.onClick {
            val name = et_trueName.text.toString()
            val cardNum = et_idCard.text.toString()
            // && short-circuits, so when the name fails only its toast shows and the ID number is
            // not checked.
            if (checkTrueName(name) && checkTrueIdCare(cardNum)) {
                //提交信息
                Retrofits.apiService.certificationSave(name, cardNum).requestNet({
                    if (it == "操作成功") {
                        UserInfoUtil.getInstance().setVerified(true)
                        showAlert(it)
                        finish()
                    }
                }, true)
            }
        }
    }

    private fun checkTrueName(s: String): Boolean {
        // Accepts 2 to 30 characters, either all from the Latin-letter class or all from the CJK
        // ideograph class. The bracket classes also let +, . and · through.
        val regex = """^(([a-zA-Z+\.?\·?a-zA-Z+]{2,30}$)|([\u4e00-\u9fa5+\·?\u4e00-\u9fa5+]{2,30}$))""".toRegex()
        when {
            s.isEmpty() -> {
                ToastUtils2.showToastMessage("姓名不能为空")
                return false
            }
            !regex.matches(s) -> {
                ToastUtils2.showToastMessage("姓名输入有误，请重新输入")
                return false
            }
            else -> return true
        }
    }

    private fun checkTrueIdCare(s: String): Boolean {
        // Two forms are accepted. The 18-character form has a six-digit area code not starting
        // with 0, a year starting 18, 19 or 2x/3x, then month, day, three digits, and a digit or
        // X/x. The 15-digit form has a two-digit year instead.
        val regex = """(^[1-9]\d{5}(18|19|([23]\d))\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\d{3}[0-9Xx]$)|(^[1-9]\d{5}\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\d{3}$)""".toRegex()
        when {
            s.isEmpty() -> {
                ToastUtils2.showToastMessage("身份证不能为空")
                return false
            }
            !regex.matches(s) -> {
                ToastUtils2.showToastMessage("身份证输入有误，请重新输入")
                return false
            }
            else -> return true
        }
    }
}
