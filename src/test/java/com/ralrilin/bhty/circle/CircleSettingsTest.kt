/*
 * Robolectric tests of an owner's own circle, opened by openOwnCircle as 红军老李 through
 * MatchNavigator.toCircleGroup. Each step taps a control, confirms any alert dialog by its
 * positive button, and waits until the change shows in the store's circles or circle_articles
 * rows. The audit test keeps a strict order on one settings page: join condition first, then the
 * brief, and dissolving last, since after that circle2 is empty and any read of [0] would fail.
 */
package com.ralrilin.bhty.circle

import android.content.DialogInterface
import android.widget.EditText
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textOf
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The owner manages the circle and writes a post in it. */
class CircleSettingsTest : AppTest() {

    /** 红军老李's circle 红军之家, as its owner. */
    private fun openOwnCircle(): SecondActivity {
        // Each call logs in again and launches a fresh MainActivity, so a second call reloads the
        // circle page instead of reusing the one already open.
        logIn("13900139000", "liverpool")
        val main = launch(MainActivity::class.java)
        MatchNavigator.toCircleGroup(main, "2", "group2", "3", "红军之家")
        return follow(main, SecondActivity::class.java)
    }

    /**
     * Circle 2's rows from circles; index [0] throws IndexOutOfBoundsException once the circle is
     * dissolved and the list is empty.
     */
    private fun circle2() = rows("circles") { it["circle_id"].asString == "2" }

    /** Join audit turned on, the brief edited without a new picture, then the circle dissolved. */
    @Test
    fun ownerAuditsJoiningThenDissolves() {
        val circle = openOwnCircle()
        tap(circle.findViewById(R.id.mIvSetting))
        val settings = follow(circle, SecondActivity::class.java)
        // 直接加入 is circle 2's starting condition; waiting for it also makes sure the settings
        // loaded before the dialog opens.
        waitUntil("the settings") { textOf(settings.root(), R.id.mTvJoinCondition) == "直接加入" }
        tap(settings.findViewById(R.id.mLlEditCircleEnter))
        val choose = ShadowAlertDialog.getLatestAlertDialog()
        // Item 1 is the second choice; it turns circle_joinaudit to "1" and the label to 审核加入.
        shadowOf(choose).clickOnItem(1)
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the audit") { circle2()[0]["circle_joinaudit"].asString == "1" }
        waitUntil("the shown condition") { textOf(settings.root(), R.id.mTvJoinCondition) == "审核加入" }
        // 确定 with no other pick keeps the condition
        ShadowToast.reset()
        tap(settings.findViewById(R.id.mLlEditCircleEnter))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the answer") { ShadowToast.shownToastCount() > 0 }
        // Confirming with the dialog's current pick leaves circle_joinaudit at "1".
        assertEquals("1", circle2()[0]["circle_joinaudit"].asString)
        tap(settings.findViewById(R.id.mLlEditCircleInfo))
        val edit = follow(settings, SecondActivity::class.java)
        edit.findViewById<EditText>(R.id.EtCreateBrief).setText("周末看球")
        // rlBottom saves the form; no picture was picked, so only circle_desc is checked.
        tap(edit.findViewById(R.id.rlBottom))
        waitUntil("the brief saved") { circle2()[0]["circle_desc"].asString == "周末看球" }
        tap(settings.findViewById(R.id.mLlDismissCircleContainer))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Dissolving removes circle 2's row from circles.
        waitUntil("the circle dissolved") { circle2().isEmpty() }
    }

    /** An empty post is refused; the post sent shows in the circle's posts. */
    @Test
    fun ownerWritesAPost() {
        val circle = openOwnCircle()
        tap(circle.findViewById(R.id.mIvSend))
        val send = follow(circle, SecondActivity::class.java)
        // Sending with both fields empty draws the 请输入标题 toast.
        tap(send.findViewById(R.id.rlBottom))
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "请输入标题" }
        send.findViewById<EditText>(R.id.EtTitle).setText("下周客场谁首发？")
        send.findViewById<EditText>(R.id.EtContent).setText("萨拉赫必须首发。")
        tap(send.findViewById(R.id.rlBottom))
        waitUntil("the post") { rows("circle_articles") { it["article_title"].asString == "下周客场谁首发？" }.isNotEmpty() }
        // The new post belongs to circle 2, the circle it was written from.
        assertEquals("2", rows("circle_articles") { it["article_title"].asString == "下周客场谁首发？" }[0]["circle_id"].asString)
        // A fresh open of the circle must show the post in its list, not only in the store.
        val again = openOwnCircle()
        waitUntil("the post in the circle's posts") { textView(again.root(), "下周客场谁首发？") != null }
    }
}
