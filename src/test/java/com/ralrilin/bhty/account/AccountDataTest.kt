package com.ralrilin.bhty.account

import com.base.page.SecondActivity
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.ui.custom.AccountData
import com.ralrilin.bhty.ui.custom.AccountDataChange
import com.ralrilin.bhty.util.MatchNavigator
import kotlinx.android.synthetic.main.account_data.*
import kotlinx.android.synthetic.main.account_data_change.*
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountDataTest : AccountTest() {

    /** The profile shows the member as the stand-in has it; a new nickname goes back to it. */
    @Test
    fun showsProfileAndChangesNickname() {
        loggedIn("13900000001")
        member("13900000001").addProperty("nickname", "老李")
        val home = home()
        MatchNavigator.goUserInfo(home)
        val host = started(SecondActivity::class.java, home)
        val profile = top(host, AccountData::class.java)
        waitUntil("profile loaded") { profile.customNick.getText() == "老李" }
        assertEquals("13900000001", profile.customTel.getText())
        assertEquals("未认证", profile.customVerify.getText())

        tap(profile.customNick)
        val change = top(host, AccountDataChange::class.java)
        assertEquals("老李", change.edtContent.text.toString())
        type(change.edtContent, "红军老球迷")
        tap(change.btnSave)
        waitToast("操作成功")
        waitUntil("the profile's new nickname") { profile.customNick.getText() == "红军老球迷" }

        assertEquals("红军老球迷", member("13900000001").get("nickname").asString)
        assertEquals("红军老球迷", UserInfoUtil.getInstance().userName)
    }
}
