/*
 * A member's mobile is cleared on the server after login, and the member binds a phone from the
 * profile page. The test then checks the bound number in the server record, UserInfoUtil and
 * LocalDataUtil, and that the host is finishing.
 */
package com.ralrilin.bhty.account

import com.base.page.SecondActivity
import com.base.util.LocalDataUtil
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.ui.custom.AccountData
import com.ralrilin.bhty.ui.custom.SetTel
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.UserMethods
import kotlinx.android.synthetic.main.account_data.*
import kotlinx.android.synthetic.main.set_tel.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SetTelTest : AccountTest() {

    /** A member with no phone on record (as after a WeChat sign-in) binds one from the profile page. */
    @Test
    fun bindsPhoneFromProfile() {
        val user = loggedIn("13900000001")
        UserMethods.saveLoginUserKey(user.key)
        // Only the server's record loses the mobile, so "未绑定" appears only after the profile
        // reloads from the server, which the wait below relies on.
        member("13900000001").addProperty("mobile", "")
        val home = home()
        MatchNavigator.goUserInfo(home)
        val host = started(SecondActivity::class.java, home)
        val profile = top(host, AccountData::class.java)
        waitUntil("profile loaded") { profile.customTel.getText() == "未绑定" }

        tap(profile.customTel)
        val bind = top(host, SetTel::class.java)
        type(bind.edtTel, "13600000006")
        tap(bind.tvGetCode)
        waitUntil("SMS code") { server.lastSmsCode("13600000006") != null }
        type(bind.edtCode, server.lastSmsCode("13600000006")!!)
        // the number typed after the code was sent is not the one bound
        type(bind.edtTel, "13600000007")
        tap(bind.rvgNext)
        waitToast("绑定成功")

        // The record is found under 13600000006, the number the code was sent to, not 13600000007
        // typed last; both local copies must hold that same number.
        assertEquals("13600000006", member("13600000006").get("mobile").asString)
        assertEquals("13600000006", UserInfoUtil.getInstance().tel)
        assertEquals("13600000006", LocalDataUtil.getInstance().loginTel)
        assertTrue(host.isFinishing)
    }
}
