/*
 * Builds a history by reading one news item from the recommended feed and playing one 西甲 highlight
 * from the 直播 tab. It then opens 观看历史 from the me tab. Each started activity is taken off
 * Robolectric's queue as it starts, so the later follow finds the history page. The check is that
 * only the news item is listed, and that tapping it starts a page for its id.
 */
package com.ralrilin.bhty.data

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.openMeTab
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.tapRow
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.coins.view
import com.ralrilin.bhty.coins.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A news item read shows in the me tab's 观看历史 and opens again from there; a video played, which the page can't open, is not listed. */
class HistoryTest : AppTest() {

    @Test
    fun readNewsListedAndOpenedPlayedVideosLeftOut() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        waitUntil("the recommended feed") { textView(main.window.decorView, "詹姆斯三双边缘，湖人险胜勇士") != null }
        main.tapRow("詹姆斯三双边缘，湖人险胜勇士")
        // Takes the news page's start off the queue, so later follows see only later starts.
        follow(main, SecondActivity::class.java)
        tap(views(main.findViewById(R.id.tl_main)) { it is TextView && it.text.toString() == "直播" }.first())
        waitUntil("the 西甲 highlights") { textView(main.window.decorView, "莱万头球扳平") != null }
        main.tapRow("莱万头球扳平")
        // The highlight's start is popped without being checked, so follow(me, …) below is not
        // handed this activity.
        shadowOf(main).nextStartedActivity

        val me = openMeTab()
        tap(me.findViewById(R.id.llHis))
        val history = follow(me, SecondActivity::class.java)
        val list = history.view<RecyclerView>(R.id.rvCustom)
        waitUntil("the history") { "詹姆斯三双边缘，湖人险胜勇士" in texts(list) }
        assertFalse(texts(list).toString(), "莱万头球扳平" in texts(list))
        history.tapRow("詹姆斯三双边缘，湖人险胜勇士")
        // Tapping the history row passes the news id inside the "bundle" extra. Here it is 8802,
        // the read item, and !! fails the test if the bundle is missing.
        assertEquals("8802", shadowOf(history).nextStartedActivity.getBundleExtra("bundle")!!.getString("id"))
    }
}
