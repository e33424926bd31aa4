/*
 * Drives the feedback form for a logged-in member. The first send has only the contact field
 * filled and must be refused with a toast. The second send has text and must reach the server's
 * store under "feedbacks", carrying the label 功能建议, which the test never picks.
 */
package com.ralrilin.bhty.push

import android.widget.EditText
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.openMeTab
import com.ralrilin.bhty.coins.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** From the me tab the member sends feedback; an empty one is refused first. */
class FeedbackTest : AppTest() {

    @Test
    fun sendsFeedbackAfterAnEmptyTry() {
        loggedIn()
        val main = openMeTab()
        tap(main.findViewById(R.id.llMethod))
        val page = follow(main, SecondActivity::class.java)
        // Only the contact field is filled, so the first send has empty content.
        page.findViewById<EditText>(R.id.edtChat).setText("13900000001")
        val post = page.findViewById<android.view.View>(R.id.rvgPost)
        tap(post)
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())

        page.findViewById<EditText>(R.id.edtContent).setText("比分刷新有点慢")
        tapAgain(post)
        // The store gains "feedbacks" only once the send reaches the server. Index 0 is the only
        // entry this test sends.
        waitUntil("the feedback") { server.store.data.has("feedbacks") }
        val sent = server.store.data.getAsJsonArray("feedbacks")[0].asJsonObject
        assertEquals("比分刷新有点慢", sent["feedback"].asString)
        assertEquals("功能建议", sent["label"].asString)
        waitUntil("the thanks") { ShadowToast.getTextOfLatestToast() == "感谢您的反馈" }
    }
}
