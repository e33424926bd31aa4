/*
 * Opens the settings page in SecondActivity through MatchNavigator, for a member logged in through
 * BackendServer, then taps the push switch and the log-out row. Since tap runs the main looper,
 * the stored push preference and the login state can be asserted straight after each tap.
 */
package com.ralrilin.bhty.account

import android.view.View
import com.base.page.SecondActivity
import com.base.util.LocalDataUtil
import com.base.util.UserInfoUtil
import com.blankj.utilcode.util.AppUtils
import com.ralrilin.bhty.ui.custom.AccountSet
import com.ralrilin.bhty.ui.custom.Login
import com.ralrilin.bhty.util.MatchNavigator
import kotlinx.android.synthetic.main.account_set.*
import kotlinx.android.synthetic.main.custom_toggle_btn.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AccountSetTest : AccountTest() {

    /** In the settings the member turns push off, then logs out and lands on the login page. */
    @Test
    fun turnsPushOffAndLogsOut() {
        loggedIn("13900000001")
        val home = home()
        MatchNavigator.goSetting(home)
        val host = started(SecondActivity::class.java, home)
        val settings = top(host, AccountSet::class.java)
        assertEquals(AppUtils.getAppVersionName(), settings.customCheatUpdate.getText())
        assertEquals(View.VISIBLE, settings.customSetPwd.visibility)

        tap(settings.customPushSet.imgSwitch)
        assertFalse(LocalDataUtil.getInstance().pushSet)

        tap(settings.rvgLoginOut)
        assertFalse(UserInfoUtil.getInstance().isLoggedIn())
        assertEquals("退出登录", toast())
        // The login page is looked for in what the host started, then in what the application
        // started; any other pages started before it are skipped.
        started(Login::class.java, host)
    }
}
