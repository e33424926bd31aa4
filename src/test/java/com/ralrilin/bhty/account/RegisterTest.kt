/*
 * Reaches Register from the login page in two ways. At the guide's end, registering with an SMS
 * code logs the new member in and follows the picked team. From the me tab after logging out, the
 * agreement text's clickable spans open WebViewActivity. The server record, UserInfoUtil and
 * LocalDataUtil are read only after the register page finishes.
 */
package com.ralrilin.bhty.account

import android.text.Spanned
import android.text.style.ClickableSpan
import com.base.util.LocalDataUtil
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.ui.WebViewActivity
import com.ralrilin.bhty.ui.custom.Login
import com.ralrilin.bhty.ui.custom.Register
import com.ralrilin.bhty.util.MatchNavigator
import kotlinx.android.synthetic.main.activity_login.tvRegister
import kotlinx.android.synthetic.main.activity_register.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RegisterTest : AccountTest() {

    /** At the end of the first-run guide the new member registers and follows the team picked there. */
    @Test
    fun registersWithSmsCodeAndFollowsGuideTeams() {
        val home = home()
        MatchNavigator.onTeamsSelected("19")
        val login = started(Login::class.java, home)
        tap(login.tvRegister)
        val register = started(Register::class.java, login)

        type(register.edtTel, "13700000007")
        tap(register.tvGetCode)
        waitUntil("SMS code") { server.lastSmsCode("13700000007") != null }
        type(register.edtCode, server.lastSmsCode("13700000007")!!)
        type(register.edtPwd, "abc123")
        type(register.edtRePwd, "abc123")
        tap(register.rvgRegister)
        waitUntil("registered") { register.isFinishing }

        val member = member("13700000007")
        assertEquals("abc123", member.get("password").asString)
        // The team picked at the guide's end, "19", is the first id in the new member's
        // followed_team_ids on the server.
        assertEquals("19", member.getAsJsonArray("followed_team_ids")[0].asString)
        assertTrue(UserInfoUtil.getInstance().isLoggedIn())
        assertEquals(member.get("member_id").asString, UserInfoUtil.getInstance().userId)
        assertEquals("13700000007", LocalDataUtil.getInstance().loginTel)
    }

    /** From the me tab: log out, register; 《用户使用协议》 and 《隐私政策》 each open their page. */
    @Test
    fun registerPageOpensAgreementAndPolicy() {
        val login = loginFromMeTab()
        tap(login.tvRegister)
        val register = started(Register::class.java, login)
        // The spans are taken in text order: index 0 must open a page titled with the agreement
        // and index 1 one titled with the policy, each checked by the title extra.
        val spans = (register.mTvAgree.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        listOf("用户使用协议", "隐私政策").forEachIndexed { i, title ->
            spans[i].onClick(register.mTvAgree)
            assertEquals(title, started(WebViewActivity::class.java, register).intent.getStringExtra("title"))
        }
    }
}
