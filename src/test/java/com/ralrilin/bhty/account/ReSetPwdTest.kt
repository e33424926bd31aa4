package com.ralrilin.bhty.account

import com.base.util.UserInfoUtil
import com.ralrilin.bhty.ui.custom.Login
import com.ralrilin.bhty.ui.custom.ReSetPwd
import com.ralrilin.bhty.util.MatchNavigator
import kotlinx.android.synthetic.main.activity_login.tvForget
import kotlinx.android.synthetic.main.activity_reset_pwd.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ReSetPwdTest : AccountTest() {

    /** A member who forgot the password sets a new one with an SMS code, then logs in again. */
    @Test
    fun setsNewPasswordBySmsCode() {
        val home = home()
        MatchNavigator.checkLogin()
        val login = started(Login::class.java, home)
        tap(login.tvForget)
        val reset = started(ReSetPwd::class.java, login)

        type(reset.edtTel, "13800138000")
        tap(reset.tvGetCode)
        waitUntil("SMS code") { server.lastSmsCode("13800138000") != null }
        type(reset.edtCode, server.lastSmsCode("13800138000")!!)
        type(reset.edtPwd, "newpass1")
        type(reset.edtRePwd, "newpass1")
        tap(reset.rvgNext)
        waitToast("密码修改成功,请重新登录")

        assertEquals("newpass1", member("13800138000").get("password").asString)
        assertFalse(UserInfoUtil.getInstance().isLoggedIn())
        started(Login::class.java, reset)
    }
}
