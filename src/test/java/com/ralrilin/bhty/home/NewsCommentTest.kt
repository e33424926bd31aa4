/*
 * Opens the 8803 news item from the home feed and reads its seeded comment. It posts one comment
 * through the DialogPostComment box, then tries an empty post. The commentBox lambda is reused for
 * both opens and only varies how llComment1 is tapped. The server store is checked so the count
 * shows that the refused post added nothing.
 */
package com.ralrilin.bhty.home

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.tapRow
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.widget.DialogPostComment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A member opens a news item from the home feed, reads its comments and comments on it. */
class NewsCommentTest : AppTest() {

    @Test
    fun memberReadsNewsAndPostsAComment() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        waitUntil("the recommended feed") { textView(main.window.decorView, "中超前瞻：海港主场迎战国安") != null }
        main.tapRow("中超前瞻：海港主场迎战国安")
        val page = follow(main, SecondActivity::class.java)
        // The page asks for its comments a moment after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitUntil("the news item's comments") { page.texts().contains("国安客场不好踢") }
        // One comment was already stored for this item before the test.
        assertEquals("评论 (1)", page.findViewById<TextView>(R.id.tvCommentNum).text.toString())

        // Taps the comment bar with the given action and waits for the fragment tagged "mDialog"
        // to show its dialog. It looks the fragment up again afterwards, since the fragment exists
        // only after the tap.
        val commentBox = { tapIt: (View) -> Unit ->
            tapIt(page.findViewById<View>(R.id.llComment1))
            waitUntil("the comment box") { (page.fragmentManager.findFragmentByTag("mDialog") as DialogPostComment?)?.dialog?.isShowing == true }
            (page.fragmentManager.findFragmentByTag("mDialog") as DialogPostComment).dialog as Dialog
        }
        var box = commentBox { it.performClick() }
        box.findViewById<EditText>(R.id.edtContent).setText("海港主场优势明显")
        box.findViewById<TextView>(R.id.tvPost).performClick()
        waitUntil("the comment to reach the server") { ShadowToast.getTextOfLatestToast() == "评论成功" }
        // Reads the 8803 item's comments from the server store, where the posted text must appear.
        val comments = server.store.data.getAsJsonArray("news")
                .map { it.asJsonObject }.first { it.get("news_id").asString == "8803" }.getAsJsonArray("comments")
        assertTrue(comments.toString(), comments.any { it.asJsonObject.get("review_content").asString == "海港主场优势明显" })

        // The box slides away; posting from it again with nothing typed is refused on the phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        box = commentBox { tapAgain(it) }
        box.findViewById<TextView>(R.id.tvPost).performClick()
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())
        // One seeded comment plus one posted makes 2, so the empty post sent nothing.
        assertEquals(2, comments.size())
    }
}
