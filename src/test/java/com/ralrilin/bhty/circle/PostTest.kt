/*
 * Robolectric tests of one post's page, reached from circle 1's home by openRow or directly by
 * MatchNavigator.openArticleDetail. Likes, comments, replies and pins are checked as rows of
 * article_ups, circle_comments and circle_articles through rows, once waitUntil sees them. A reply
 * links to its comment by pid, the parent's comment_id, which the test reads from the store. The
 * menu test keeps one MainActivity across a logIn switch, so postMenu opens a fresh post page for
 * each member.
 */
package com.ralrilin.bhty.circle

import android.app.AlertDialog
import android.widget.EditText
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A post, its likes, comments and replies. */
class PostTest : AppTest() {

    /** From a circle's home into a post: it shows, is liked and commented; an empty comment is refused. */
    @Test
    fun readsLikesAndCommentsAPost() {
        loggedInAsSeedMember()
        val main = launch(MainActivity::class.java)
        MatchNavigator.openCircle(main, "1")
        // openRow waits for the post in the circle's list, taps it and returns the post page.
        val post = openRow(follow(main, SecondActivity::class.java), "曼城首发预测")
        waitUntil("the post") { textView(post.root(), "德布劳内回归首发。") != null }
        assertTrue(textView(post.root(), "曼城首发预测") != null)

        tap(post.findViewById(R.id.mIvActUp))
        // 曼城首发预测 is article 3; one like makes exactly one article_ups row for it.
        waitUntil("the like") { rows("article_ups") { it["article_id"].asString == "3" }.size == 1 }

        tap(post.findViewById(R.id.mTvSend))
        // An empty comment is refused on the spot, so the toast is read with no wait.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())
        post.findViewById<EditText>(R.id.mEtSendComment).setText("稳了")
        tap(post.findViewById(R.id.mTvSend))
        // The heading count becomes (1) and the comment shows under the seed member's name inside
        // rv_comment.
        waitUntil("the comment shown") { textView(post.root(), "热门评论 (1)") != null && textView(post.findViewById(R.id.rv_comment), "球迷小王") != null }
        // The stored comment belongs to member 1, the seed member.
        assertEquals("1", rows("circle_comments") { it["comment_message"].asString == "稳了" }[0]["member_id"].asString)
    }

    /** A comment's replies: a tap on the comment opens them, and another member answers it. */
    @Test
    fun repliesToAComment() {
        logIn("13900139000", "liverpool")
        // 红军老李 comments on article 3 through the API, so another member's comment is there when
        // the seed member opens the post.
        Retrofits.request().circlePostComment("3", "德布劳内能踢满吗", "", "").blockingFirst()
        loggedInAsSeedMember()
        val main = launch(MainActivity::class.java)
        MatchNavigator.openCircle(main, "1")
        val post = openRow(follow(main, SecondActivity::class.java), "曼城首发预测")
        waitUntil("the comment") { textView(post.findViewById(R.id.rv_comment), "红军老李") != null }
        // The row is searched inside rv_comment only; tapping it opens the comment's reply page.
        tap(row(post.findViewById(R.id.rv_comment), "红军老李"))
        // peekNextStartedActivity leaves the started page queued, so follow below can still take
        // it.
        waitUntil("the reply page") { shadowOf(post).peekNextStartedActivity() != null }
        val replies = follow(post, SecondActivity::class.java)
        waitUntil("the comment on the reply page") { textView(replies.root(), "红军老李") != null }
        replies.findViewById<EditText>(R.id.mEtSendCommentReply).setText("能")
        tap(replies.findViewById(R.id.mTvSend))
        // The reply is the circle_comments row whose pid equals this comment_id.
        val commentId = rows("circle_comments") { it["comment_message"].asString == "德布劳内能踢满吗" }[0]["comment_id"].asString
        waitUntil("the reply") { rows("circle_comments") { it["pid"].asString == commentId }.size == 1 }
        assertEquals("能", rows("circle_comments") { it["pid"].asString == commentId }[0]["comment_message"].asString)
    }

    /** The post's menu as a member's page opens it (type "1"): a plain member may only report; the owner also pins. */
    @Test
    fun postMenuFollowsTheMembersPlaceInTheCircle() {
        loggedInAsSeedMember()
        // The seed member joins circle 2 through the API, so the first menu is read as a plain
        // member.
        Retrofits.request().join("2").blockingFirst()
        val main = launch(MainActivity::class.java)
        assertEquals(listOf("举报"), postMenu(main).items())

        logIn("13900139000", "liverpool")
        // After logIn as 红军老李, the same MainActivity opens the post again, and the owner's menu
        // has four items.
        val menu = postMenu(main)
        assertEquals(listOf("举报", "推广到广场", "圈内置顶", "删除"), menu.items())
        // Item 2 is 圈内置顶; it sets circle_top to "1" on article 1.
        shadowOf(menu).clickOnItem(2)
        waitUntil("the pin") { rows("circle_articles") { it["article_id"].asString == "1" }[0]["circle_top"].asString == "1" }
    }

    /**
     * Opens post 1, waits for its title, taps mLlCircleSetting and returns the latest dialog; the
     * cast throws if that dialog is not an AlertDialog.
     */
    private fun postMenu(main: MainActivity): AlertDialog {
        MatchNavigator.openArticleDetail(main, "1", "1")
        val post = follow(main, SecondActivity::class.java)
        waitUntil("the post") { textView(post.root(), "周末红军主场，一起看球？") != null }
        tap(post.findViewById(R.id.mLlCircleSetting))
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * The menu's labels in adapter order, so whole menus compare as lists.
     */
    private fun AlertDialog.items() = (0 until listView.adapter.count).map { listView.adapter.getItem(it).toString() }
}
