/*
 * Robolectric tests that reach circle pages by MatchNavigator or by taps, then check the results
 * as rows of the fake server's tables, read through rows. Each test launches MainActivity, follows
 * every SecondActivity a step starts, and waits with waitUntil because answers arrive after the
 * tap returns. Members switch mid-test by logIn, while the same MainActivity stays open, so later
 * pages act as the new member. Member "1" is 球迷小王 from loggedInAsSeedMember and member "2" is 红军老李
 * from the 13900139000 login, as the asserted rows show.
 */
package com.ralrilin.bhty.circle

import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import com.base.page.SecondActivity
import com.google.gson.JsonObject
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.views
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.UserMethods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Manage members, report a post, a member's page, the rules. */
class CirclePageTest : AppTest() {

    /** The owner mutes a member with a reason; a plain member may not. */
    @Test
    fun ownerMutesAMember() {
        loggedInAsSeedMember()
        // The seed member joins circle 2 through the API first, so the member page opens for
        // someone inside circle 2 who is not its owner.
        Retrofits.request().join("2").blockingFirst()
        val main = launch(MainActivity::class.java)
        MatchNavigator.toCircleMemberPage(main, "2", "2")
        var page = follow(main, SecondActivity::class.java)
        // Saving as a non-owner is enough to draw the 没有权限 toast.
        tap(page.findViewById(R.id.btnSave))
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "没有权限" }

        // 红军老李 owns circle 2, so the same page now mutes member "1" with the reason typed below.
        logIn("13900139000", "liverpool")
        MatchNavigator.toCircleMemberPage(main, "2", "1")
        page = follow(main, SecondActivity::class.java)
        page.findViewById<EditText>(R.id.edtContent).setText("刷屏")
        tap(page.findViewById(R.id.btnSave))
        // The mute shows as is_allowspeak "0" on the row matching both circle_id 2 and member_id
        // 1; ban_reason is read only after this wait succeeds.
        waitUntil("the mute") { rows("circle_members") { it["circle_id"].asString == "2" && it["member_id"].asString == "1" }[0]["is_allowspeak"].asString == "0" }
        assertEquals("刷屏", rows("circle_members") { it["circle_id"].asString == "2" && it["member_id"].asString == "1" }[0]["ban_reason"].asString)
    }

    @Test
    fun reportsAPost() {
        logIn("13900139000", "liverpool")
        val main = launch(MainActivity::class.java)
        MatchNavigator.openReport(main, "2")
        val report = follow(main, SecondActivity::class.java)
        report.findViewById<CheckBox>(R.id.Cb_2).isChecked = true
        report.findViewById<CheckBox>(R.id.Cb_4).isChecked = true
        tap(report.findViewById(R.id.rlBottom))
        // article_reports may not exist before the first report, and rows calls getAsJsonArray on
        // it, so the wait checks has() under the same lock first.
        waitUntil("the report") { synchronized(server.store) { server.store.data.has("article_reports") } }
        val r = rows("article_reports") { true }[0]
        // Checking Cb_2 and Cb_4 must store reasons "1,3", a comma-joined list; the report is
        // filed by member "2", the logged-in 红军老李.
        assertEquals("1,3", r["reasons"].asString)
        assertEquals("2", r["member_id"].asString)
    }

    /** From a circle's members to a member's page and posts. */
    @Test
    fun membersPageListsTheirPosts() {
        // No login here: a visitor sees the circle's members and a member's posts.
        val main = launch(MainActivity::class.java)
        MatchNavigator.openCircle(main, "1")
        val circle = follow(main, SecondActivity::class.java)
        waitUntil("the members") { textView(circle.root(), "球迷小王") != null }
        // row is the package helper from CircleTest.kt; it throws NoSuchElementException if no
        // list row shows the name.
        tap(row(circle.root(), "球迷小王"))
        val member = follow(circle, SecondActivity::class.java)
        waitUntil("the member's posts") { textView(member.root(), "曼城首发预测") != null }
        assertTrue(textView(member.root(), "哈兰德本赛季能进几个？") != null)
    }

    /** The rules from the circle tab. */
    @Test
    fun circleRulesOpenFromTheTab() {
        val main = launch(MainActivity::class.java)
        // The filter keeps only the TextView whose own text is 圈子; its parents also hold that
        // text, but textView on them returns the child, not themselves.
        tap(views(main.findViewById(R.id.tl_main)) { textView(it, "圈子") == it }.first())
        tap(main.findViewById(R.id.mIvExplan))
        val rules = follow(main, SecondActivity::class.java)
        val web = rules.findViewById<WebView>(R.id.webView)
        // The rules arrive as HTML data given to the WebView, so the check reads the shadow's last
        // loaded data; == true covers the nullable chain before anything loads.
        waitUntil("the rules") { shadowOf(web).lastLoadData?.data?.contains("每人最多创建3个圈子") == true }
        assertTrue(textView(rules.root(), "圈子规则") != null)
    }
}
