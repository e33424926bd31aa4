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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 36: a news item read and then a video played show in the me tab's 观看历史, newest first. */
class HistoryTest : AppTest() {

    @Test
    fun readNewsAndPlayedVideosListedNewestFirst() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        waitUntil("the recommended feed") { textView(main.window.decorView, "詹姆斯三双边缘，湖人险胜勇士") != null }
        main.tapRow("詹姆斯三双边缘，湖人险胜勇士")
        follow(main, SecondActivity::class.java)
        tap(views(main.findViewById(R.id.tl_main)) { it is TextView && it.text.toString() == "直播" }.first())
        waitUntil("the 西甲 highlights") { textView(main.window.decorView, "莱万头球扳平") != null }
        main.tapRow("莱万头球扳平")
        shadowOf(main).nextStartedActivity

        val me = openMeTab()
        tap(me.findViewById(R.id.llHis))
        val list = follow(me, SecondActivity::class.java).view<RecyclerView>(R.id.rvCustom)
        waitUntil("the history") { "詹姆斯三双边缘，湖人险胜勇士" in texts(list) }
        val shown = texts(list)
        assertTrue(shown.toString(), shown.indexOf("莱万头球扳平") in 0 until shown.indexOf("詹姆斯三双边缘，湖人险胜勇士"))
    }
}
