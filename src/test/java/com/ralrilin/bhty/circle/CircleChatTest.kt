/*
 * Drives the seed member's circle page in SecondActivity, reached from the 圈子 tab's 消息 page once
 * the chat client is logged in as member1. One test adds members 11 to 35 to circle 1 on
 * BackendServer, sends a chat message, searches the member list as it pages on and pulls up to
 * reload it. The other test has the client send a picture made while fan2 was its user, opens it
 * in the viewer and then picks an emoji. Views are found by text or id under the page roots, and
 * results are awaited by running the main looper.
 */
package com.ralrilin.bhty.circle

import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.GridView
import com.base.page.SecondActivity
import com.google.gson.JsonObject
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.domain.EaseEmojicon
import com.hyphenate.easeui.ui.EaseShowBigImageActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.chatCall
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.rowTexts
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.views
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The circle page and its group chat. */
class CircleChatTest : AppTest() {

    /** The seed member's circle 曼城球迷圈, opened from 圈子 → 消息. */
    private fun openCircle(): SecondActivity {
        loggedInAsSeedMember()
        // The wait runs the main looper until the chat client's current user is member1, before
        // MainActivity is launched.
        waitUntil("the member's chat login") { EMClient.getInstance().currentUser == "member1" }
        val main = launch(MainActivity::class.java)
        // In each tab bar, the view whose own text is the title is the one tapped; the first such
        // match is used.
        tap(views(main.findViewById(R.id.tl_main)) { textView(it, "圈子") == it }.first())
        tap(views(main.findViewById(R.id.tl_3)) { textView(it, "消息") == it }.first())
        waitUntil("my circles") { textView(main.root(), "曼城球迷圈") != null }
        // Tapping the llcontent part of the circle's row starts SecondActivity from main, which
        // follow then launches.
        tap(row(main.root(), "曼城球迷圈").findViewById(R.id.llcontent))
        return follow(main, SecondActivity::class.java)
    }

    /** From my circles into a circle, whose posts and members show; a message said in its chat; a member search pages on with its text and reloads on a pull-up. */
    @Test
    fun saysSomethingInTheCircleChat() {
        // The store is locked while its lists change, since the server may read it at the same
        // time to answer requests.
        synchronized(server.store) {
            // Twenty-five members, ids 11 to 35 named 蓝月11 to 蓝月35, join circle 1 with is_identity
            // 0 and is_allowspeak 1.
            for (i in 11..35) {
                server.store.data.getAsJsonArray("members").add(JsonObject().apply {
                    addProperty("member_id", "$i"); addProperty("nickname", "蓝月$i"); addProperty("avatar", "") })
                server.store.data.getAsJsonArray("circle_members").add(JsonObject().apply {
                    addProperty("circle_id", "1"); addProperty("member_id", "$i"); addProperty("is_identity", "0"); addProperty("is_allowspeak", "1") })
            }
        }
        val circle = openCircle()
        waitUntil("the circle's posts") { textView(circle.root(), "曼城首发预测") != null }
        assertTrue(textView(circle.root(), "我的发布") != null)
        waitUntil("the members") { textView(circle.root(), "球迷小王") != null }
        circle.findViewById<EditText>(R.id.edtContent).setText("今晚三比零")
        tap(circle.findViewById(R.id.imgSend))
        // The message must reach the server as a circle_chat row with the typed content.
        waitUntil("the message at the stand-in") { rows("circle_chat") { it["content"].asString == "今晚三比零" }.isNotEmpty() }
        // The expected text ends with a space, matching how mTvMyText shows the sent message.
        assertTrue(textView(circle.findViewById(R.id.mTvMyText), "今晚三比零 ") != null)

        val members = circle.findViewById<RecyclerView>(R.id.mRv)
        circle.findViewById<EditText>(R.id.et_search_game).setText("蓝月")
        // At least 10 matches make the first page. The next wait needs all 25 in id order, 蓝月11 to
        // 蓝月35, so further pages must load while the search text stays.
        waitUntil("the first page found") { rowTexts(members).count { it.startsWith("蓝月") } >= 10 }
        waitUntil("the next pages") { rowTexts(members).filter { it.startsWith("蓝月") } == (11..35).map { "蓝月$it" } }

        // a pull-up at the list's end reloads the search, and the footer closes when it is back
        val refresh = members.parent as SmartRefreshLayout
        // All events share this start time: DOWN at y 600, moves to 500, 300, 100 and -100, then
        // UP at -100, which is a 700-pixel upward drag.
        val t = SystemClock.uptimeMillis()
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 600f, 0))
        for (y in listOf(500f, 300f, 100f, -100f)) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, y, 0))
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, -100f, 0))
        // Right after release the footer is Loading, and it must return to None once the reloaded
        // search has answered.
        assertEquals(RefreshState.Loading, refresh.state)
        waitUntil("the footer closed") { refresh.state == RefreshState.None }
    }

    /** A picture another member sends opens in the viewer; the emoji button puts a picked emoji into the text. */
    @Test
    fun opensAPictureAndPicksAnEmoji() {
        val circle = openCircle()
        val client = EMClient.getInstance()
        chatCall { client.logout(false, it) }
        chatCall { client.login("fan2", "secret", it) }
        // The picture message is created while fan2 is the client's user; member1 is logged back
        // in before it is sent.
        val picture = EMMessage.createImageSendMessage(File.createTempFile("pic", ".png").path, false, "group1")
        chatCall { client.logout(false, it) }
        chatCall { client.login("member1", "secret", it) }
        client.chatManager().sendMessage(picture)
        // Only a shown mIvOtherImage counts as the received picture, and the first one is tapped.
        waitUntil("the picture") { views(circle.root()) { it.id == R.id.mIvOtherImage && it.isShown }.isNotEmpty() }
        tap(views(circle.root()) { it.id == R.id.mIvOtherImage && it.isShown }.first())
        follow(circle, EaseShowBigImageActivity::class.java)

        tap(circle.findViewById(R.id.imgEmoji))
        val grid = views(circle.root()) { it is GridView && it.isShown }.first() as GridView
        // The grid's first emoji is clicked, and the edit text must then hold exactly that emoji's
        // text and nothing else.
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        assertEquals((grid.adapter.getItem(0) as EaseEmojicon).emojiText, circle.findViewById<EditText>(R.id.edtContent).text.toString())
    }
}
