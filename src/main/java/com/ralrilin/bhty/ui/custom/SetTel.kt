/*
 * Binds a mobile number to the logged-in account in two steps: the code button checks the entered
 * number and asks for an SMS code, then the next button submits the code with the login key. The
 * tel field links the two steps, because step two saves the number from step one rather than
 * re-reading the input. On success the user parsed from the "user" argument gets the new mobile,
 * is saved, two events are sent and the host activity closes.
 */
package com.ralrilin.bhty.ui.custom

import android.text.TextUtils
import com.base.fragment.BaseFragment
import com.base.http.RequestHelper
import com.base.util.CommonMethods
import com.base.util.GsonUtil
import com.base.util.LocalDataUtil
import com.base.util.UserInfoUtil
import com.base.util.onClick
import com.base.widget.CountdownHandler
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.UserBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.UserMethods
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.set_tel.*

class SetTel : BaseFragment() {
    private lateinit var userBean: UserBean
    // Stays "" until a code request succeeds, so submitting a code before that saves an empty
    // mobile.
    var tel = ""
    override fun getLayoutRes(): Int = R.layout.set_tel

    override fun initialize() {
        setPageTitle(getString(R.string.set_tel))
        // A 60-second countdown ticking every second, shown on tvGetCode and started only after a
        // code is sent.
        mCountdown = CountdownHandler(60 * 1000, 1000)
        mCountdown.setTextView(tvGetCode)

        userBean = GsonUtil.getInstance().parseJson(arguments?.getString("user", "") ?: "", UserBean::class.java)

        tvGetCode.onClick {
            // This local shadows the field; the field is set only in the success callback below.
            val tel = edtTel.text.toString().trim()
            if (TextUtils.isEmpty(tel)) {
                this.showAlert(getString(R.string.enter_tel))
                return@onClick
            }
            if (!CommonMethods.isMobile(tel)) {
                this.showAlert(getString(R.string.enter_true_tel))
                return@onClick
            }
            // Only the number and login key are sent; on failure the field and countdown are left
            // unchanged.
            RequestHelper.request(this, Retrofits.getInstance().bindMobileStep1(tel, UserInfoUtil.getInstance().loginUserKey), {
                this.showAlert(getString(R.string.send_sms_success))
                this@SetTel.tel = tel
                mCountdown.start()
            }, true)
        }

        rvgNext.onClick {
            val code = edtCode.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                this.showAlert(getString(R.string.code_not_empty))
                return@onClick
            }

            // The number is not sent here; the code and login key are enough for the request.
            RequestHelper.request(this, Retrofits.getInstance().bindMobileStep2(code, UserInfoUtil.getInstance().loginUserKey), {
                this.showAlert(getString(R.string.bind_success))
                // The saved number is the one the verification code was sent to.
                userBean.mobile = tel
                UserMethods.saveUser(userBean)
                Apollo.emit("ChangeInfo")
                Apollo.emit("LoginSuccess")
                // The number is also stored as the login number before the activity closes.
                LocalDataUtil.getInstance().loginTel = tel
                mActivity.finish()
            }, true)
        }
    }

    // Set in initialize(); reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var mCountdown: CountdownHandler
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
