/*
 * Logs a member in, opens match 50101's 评论 tab, likes the comment already there, then posts a new
 * one through the comment dialog. Each step is checked on screen and also in the comments array of
 * the server's store. The test reads that array once and keeps polling the same object, so its
 * size and entries must change as the server handles requests.
 */
package com.ralrilin.bhty.match

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.views
import com.ralrilin.bhty.ui.match.MatchDetail
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * A member reads a match's comments, likes one, sends an empty comment (the box asks for
 * its text) and then a real one: it reaches the stand-in and heads the list.
 */
class MatchCommentTest : AppTest() {

    @Test
    fun likeAndPostAComment() {
        val me = loggedIn()
        val main = launch(MainActivity::class.java)
        MatchNavigator.toMatchDetail(main, "3651201", "足球", "50101")
        val detail = follow(main, MatchDetail::class.java)
        waitUntil("the tabs") { "评论" in detail.pageTitles }
        tap(views(detail.findViewById(R.id.tabMatch)) { it is TextView && it.text.toString() == "评论" }.first())
        waitUntil("the seeded comment") { textView(detail.root(), "哈兰德这球太稳了") != null }

        // The like control is found in the comment's row, which is the parent of the comment's
        // text.
        val row = textView(detail.root(), "哈兰德这球太稳了")!!.parent as View
        tap(row.findViewById(R.id.llSignUp))
        // After the like, the row must show the count 4.
        waitUntil("the like") { textView(row, "4") != null }
        // The test takes the store's first match as the one opened; the liked_by list of its first
        // comment must begin with this member's userid.
        val comments = server.store.data.getAsJsonArray("matches")[0].asJsonObject.getAsJsonArray("comments")
        assertEquals(me.userid, comments[0].asJsonObject.getAsJsonArray("liked_by")[0].asString)

        tap(detail.findViewById(R.id.tvComment))
        waitUntil("the comment box") { detail.commentDialog.view != null }
        val box = detail.commentDialog.view!!
        tap(box.findViewById(R.id.tvPost))
        // An empty box is refused with a toast before anything is sent.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())

        box.findViewById<EditText>(R.id.edtContent).setText("下半场踢得真好")
        tapAgain(box.findViewById(R.id.tvPost))
        // The new comment is added after the existing one in the store, at index 1.
        waitUntil("my comment at the stand-in") { comments.size() == 2 }
        // the post's CommentStateChange event reloads the list
        waitUntil("my comment in the list") { textView(detail.root(), "下半场踢得真好") != null }
        assertEquals("下半场踢得真好", comments[1].asJsonObject.get("review_content").asString)
    }
}
