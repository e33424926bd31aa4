/*
 * Launches MatchDetail for match 3651201 and waits until the header shows 2 : 1, so the page's
 * data has loaded. It then taps share and picks WeChat from the application's latest PopupWindow.
 * The success toast must follow at once, with no wait.
 */
package com.ralrilin.bhty.push

import android.widget.TextView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.ui.match.MatchDetail
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The share button of a match opens the share sheet; sharing to WeChat ends in 分享成功. */
class ShareTest : AppTest() {

    @Test
    fun sharingAMatchToWeChat() {
        val detail = launch(MatchDetail::class.java, MatchNavigator.matchDetailIntent(app, "3651201", "足球", "50101"))
        waitUntil("the match header") { detail.findViewById<TextView>(R.id.tvScore).text.toString() == "2 : 1" }

        tap(detail.findViewById(R.id.imgShare))
        val sheet = shadowOf(app).latestPopupWindow
        assertEquals(true, sheet.isShowing)
        tap(sheet.contentView.findViewById(R.id.btn_wx_share))
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
    }
}
