/*
 * Logs in from the prompt on the home screen's second follow tab, then checks that this tab, still
 * open behind the login page, shows the followed teams instead of the prompt.
 */
package com.ralrilin.bhty.account

import android.support.v4.view.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.ui.custom.Login
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertTrue
import org.junit.Test

/** The generated binder carries the login's "LoginSuccess" to the tabs that listen for it. */
class LoginEventTest : AccountTest() {

    @Test
    fun loginFromTheFollowPageShowsTheMembersTeams() {
        val main = home()
        // The tab bar and the pager are both set to index 1, so the tab shown and the tab marked
        // agree.
        main.findViewById<SegmentTabLayout>(R.id.tl3).currentTab = 1
        main.findViewById<ViewPager>(R.id.vp3).currentItem = 1
        waitUntil("the login prompt") { textView(main.window.decorView, "去登录") != null }
        tap(textView(main.window.decorView, "去登录")!!)
        val login = started(Login::class.java, main)
        type(login.edtTel, "13800138000")
        type(login.edtPwd, "123456")
        tap(login.rvgLogin)
        waitUntil("the followed teams") { main.texts().containsAll(listOf("曼城", "湖人")) }
        assertTrue(!main.texts().contains("去登录"))
    }
}
