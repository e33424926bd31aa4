/*
 * Logs the seed member out to reach the login page and opens the reset page from the forgot link.
 * The password is reset with the SMS code BackendServer recorded, then the member logs in with the
 * new password on the Login page the reset page started.
 */
package com.ralrilin.bhty.account

import com.base.util.UserInfoUtil
import com.ralrilin.bhty.ui.custom.Login
import com.ralrilin.bhty.ui.custom.ReSetPwd
import kotlinx.android.synthetic.main.activity_login.rvgLogin
import kotlinx.android.synthetic.main.activity_login.tvForget
import kotlinx.android.synthetic.main.activity_reset_pwd.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ReSetPwdTest : AccountTest() {

    /** A member who forgot the password sets a new one with an SMS code, then logs in again: the reset page is gone. */
    @Test
    fun setsNewPasswordBySmsCode() {
        val login = loginFromMeTab()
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
        // The reset leaves the member logged out and starts Login from the reset page; once that
        // login is done, the reset page must be finishing too.
        val again = started(Login::class.java, reset)
        type(again.edtTel, "13800138000")
        type(again.edtPwd, "newpass1")
        tap(again.rvgLogin)
        waitUntil("login") { again.isFinishing }
        assertTrue(reset.isFinishing)
    }
}
