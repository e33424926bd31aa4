/*
 * For a member whose alert settings come from BackendServer, opens them from the 比赛 tab, switches
 * corner alerts on, and checks the server's notice object and AppSettings. A home goal voice is
 * then picked in an AlertDialog and confirmed. It is confirmed again with no item tapped, and the
 * index must survive that second confirm.
 */
package com.ralrilin.bhty.account

import android.content.DialogInterface
import com.base.page.SecondActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.ui.match.SettingFragment
import com.ralrilin.bhty.util.AppSettings
import kotlinx.android.synthetic.main.match_setting_fragment.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

class SettingFragmentTest : AccountTest() {

    /**
     * A member's match alerts come from the stand-in; switching corner alerts on is saved there.
     * A home goal voice picked is kept when the picker is confirmed again without a tap.
     */
    @Test
    fun switchesCornerAlertsOn() {
        loggedIn("13900000001")
        val home = home()
        // the 比赛 tab's settings control opens them
        clickText(home.findViewById(R.id.tl_main), "比赛")
        waitUntil("the 比赛 tab") { textView(home.window.decorView, "设置") != null }
        clickText(home.window.decorView, "设置")
        val host = started(SecondActivity::class.java, home)
        val alerts = top(host, SettingFragment::class.java)
        // Loading is done only when AppSettings reflects the server's answer: goal alerts on,
        // corner alerts off.
        waitUntil("alert settings loaded") { AppSettings.isGoalTip() && !AppSettings.isCornerTip() }

        // The box is forced unchecked first, so the tap below always turns corner alerts on,
        // whatever the page showed.
        alerts.mCbCorn.isChecked = false
        tap(alerts.mCbCorn)
        waitUntil("corner alerts saved") { AppSettings.isCornerTip() }

        val notice = member("13900000001").getAsJsonObject("notice")
        assertEquals("1", notice.get("corner_tip").asString)
        assertEquals("1", notice.get("goal_tip").asString)
        assertTrue(alerts.mCbCorn.isChecked)

        tap(alerts.llVoiceHome)
        // Item 2 is picked: AppSettings.getHomeVoice must then return 2, and after the second
        // confirm the label must read "俏皮".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, AppSettings.getHomeVoice())
        tap(alerts.llVoiceHome)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, AppSettings.getHomeVoice())
        assertEquals("俏皮", alerts.TvHomeVoice.text.toString())
    }
}
