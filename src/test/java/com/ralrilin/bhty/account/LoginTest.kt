/*
 * Reaches the login page in two ways: from a SettingFragment alert switch while logged out, and
 * from the end of the first-run guide through MatchNavigator.onTeamsSelected. The first test fails
 * a password login, switches to SMS mode and types the code BackendServer recorded. The second
 * signs in twice with each of three platforms and then checks the members stored on the server.
 */
package com.ralrilin.bhty.account

import android.view.View
import com.base.page.SecondActivity
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.ui.custom.Login
import com.ralrilin.bhty.ui.match.SettingFragment
import com.ralrilin.bhty.util.MatchNavigator
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.match_setting_fragment.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AccountTest() {

    /** Logged out, an alert switch sends the user to log in: a wrong password, then an SMS code. */
    @Test
    fun logsInByPasswordThenBySmsCode() {
        val home = home()
        MatchNavigator.openFragment(home, SettingFragment::class.java)
        val settings = started(SecondActivity::class.java, home)
        tap(top(settings, SettingFragment::class.java).mCbGoal)
        val login = started(Login::class.java, settings)

        type(login.edtTel, "13800138000")
        type(login.edtPwd, "654321")
        tap(login.rvgLogin)
        waitToast("用户名或密码错误")
        assertTrue(!UserInfoUtil.getInstance().isLoggedIn())

        // After tvSwitch, tvGetCode asks the server for a code, and rvgLogin submits what is typed
        // in edtCode.
        tap(login.tvSwitch)
        tap(login.tvGetCode)
        waitUntil("SMS code") { server.lastSmsCode("13800138000") != null }
        type(login.edtCode, server.lastSmsCode("13800138000")!!)
        tap(login.rvgLogin)
        waitUntil("login") { login.isFinishing }

        assertEquals("1", UserInfoUtil.getInstance().userId)
        assertEquals("球迷小王", UserInfoUtil.getInstance().userName)
        assertTrue(UserInfoUtil.getInstance().isLoggedIn())
        // One entry: the failed password attempt added none to the server's login log.
        assertEquals(1, server.store.loginLog.size)
    }

    /**
     * After the guide, WeChat, QQ and Weibo each log a new member in (no phone, the guide's team
     * followed); the same platform again logs the same member in.
     */
    @Test
    fun logsInWithWeChatQQAndWeibo() {
        val home = home()
        fun signIn(icon: (Login) -> View): String {
            // Each sign-in starts at the guide's end with team "19", which the loop below expects
            // first in every new member's followed_team_ids.
            MatchNavigator.onTeamsSelected("19")
            val login = started(Login::class.java, home)
            tap(icon(login))
            waitUntil("login") { login.isFinishing }
            assertTrue(UserInfoUtil.getInstance().isLoggedIn())
            return UserInfoUtil.getInstance().userId
        }
        val icons = listOf<(Login) -> View>({ it.ivWeChat }, { it.ivQQ }, { it.ivSina })
        val ids = icons.map(::signIn)
        // Three different ids show that each platform made its own member. The second round, in
        // the same order, must give back the same list, so no platform made another member.
        assertEquals(3, ids.toSet().size)
        assertEquals(ids, icons.map(::signIn))
        for (id in ids) {
            val m = server.store.data.getAsJsonArray("members").map { it.asJsonObject }.first { it.get("member_id").asString == id }
            assertEquals("", m.get("mobile").asString)
            assertEquals("19", m.getAsJsonArray("followed_team_ids")[0].asString)
        }
    }
}
