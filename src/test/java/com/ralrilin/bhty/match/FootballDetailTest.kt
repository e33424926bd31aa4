package com.ralrilin.bhty.match

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.base.widget.StateView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MsgExtra
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.ui.match.MatchDetail
import com.ralrilin.bhty.ui.match.MatchDetailContent
import com.ralrilin.bhty.ui.match.MatchIndexDetailFragment
import com.ralrilin.bhty.util.AppMethods
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A goal push is clicked; the football match opens with its score and its live page shows
 * the match's statistics and events from the stand-in, its odds open their detail, its highlight shows.
 */
class FootballDetailTest : AppTest() {

    @Test
    fun pushOpensTheMatchWithItsStatistics() {
        AppMethods.receiveMsg(app, MsgExtra(schedule_id = 50101, schedule_nm_id = 3651201, sport_name = "足球"))
        val intent = shadowOf(app).nextStartedActivity
        val detail = launch(MatchDetail::class.java, intent)

        waitUntil("the match header") { detail.findViewById<TextView>(R.id.tvScore).text.toString() == "2 : 1" }
        assertEquals("曼城", detail.findViewById<TextView>(R.id.tvHomeName).text.toString())
        assertEquals("利物浦", detail.findViewById<TextView>(R.id.tvVisitName).text.toString())

        waitUntil("the statistics") { detail.findViewById<TextView>(R.id.tvLeftConer)?.text?.toString() == "7" }
        assertEquals("4", detail.findViewById<TextView>(R.id.tvRightConer).text.toString())
        assertEquals("1", detail.findViewById<TextView>(R.id.tvRightYellow).text.toString())
        waitUntil("the events") { detail.findViewById<RecyclerView>(R.id.rvContent).adapter?.itemCount == 5 }

        // 指数: a company's odds row opens the odds detail
        clickText(detail.findViewById(R.id.tlSoccer), "指数")
        waitUntil("the odds") { textView(detail.root(), "皇冠") != null }
        clickText(detail.root(), "澳门")
        val odds = follow(detail, MatchIndexDetailFragment::class.java)
        waitUntil("the odds' changes") { odds.texts().containsAll(listOf("澳门", "皇冠", "0.92", "0.88")) }

        // 集锦: the match's highlight shows as a row
        clickText(detail.findViewById(R.id.tabMatch), "集锦")
        val highlights = detail.supportFragmentManager.fragments.first { it is MatchDetailContent }.view!!
        waitUntil("the highlight") { "哈兰德首开纪录" in texts(highlights.findViewById(R.id.rvCustom)) }
    }

    /** A tab with nothing to list shows its empty state over the page (50103 has no highlights). */
    @Test
    fun anEmptyTabSaysSo() {
        val detail = launch(MatchDetail::class.java, MatchNavigator.matchDetailIntent(app, "3651203", "足球", "50103"))
        waitUntil("the match header") { detail.findViewById<TextView>(R.id.tvHomeName).text.toString() == "上海海港" }
        clickText(detail.findViewById(R.id.tabMatch), "集锦")
        val highlights = detail.supportFragmentManager.fragments.first { it is MatchDetailContent }.view!!
        val empty = highlights.findViewById<StateView>(R.id.stateView).emptyView
        waitUntil("the empty state") { empty.isShown }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(empty.height > 0)
    }
}
