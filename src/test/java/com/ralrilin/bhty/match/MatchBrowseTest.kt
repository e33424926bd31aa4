/*
 * Opens the 比赛 tab of the main screen and checks two lists on its football page. 即时 shows the
 * match in play with its score and minute, and 赛程 shows today's matches under a day strip. The
 * private list helper finds a sport page's child fragment by the type argument it was created
 * with. So it only works after the pager has attached that child.
 */
package com.ralrilin.bhty.match

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.rowTexts
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.ui.MainMatch
import com.ralrilin.bhty.ui.match.MainMatchContent
import com.ralrilin.bhty.ui.match.MainMatchContentContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The 比赛 tab, a sport's live matches and the day's schedule. */
class MatchBrowseTest : AppTest() {

    /**
     * Matches on the fragment's arguments, not its position; it throws if no child of that type is
     * attached, and arguments!! fails for a child created without arguments.
     */
    private fun list(sport: Fragment, type: String): RecyclerView =
        sport.childFragmentManager.fragments.first { it is MainMatchContentContent && it.arguments!!.getString("type") == type }
            .view!!.findViewById(R.id.rvCustom)

    @Test
    fun showsLiveFootballThenTodaysSchedule() {
        val main = launch(MainActivity::class.java)
        clickText(main.findViewById(R.id.tl_main), "比赛")
        val tab = main.supportFragmentManager.fragments.first { it is MainMatch }
        waitUntil("the sports' pages") { tab.childFragmentManager.fragments.any { it is MainMatchContent } }
        // The sport pages are told apart by their mType, not by their order.
        val football = tab.childFragmentManager.fragments.first { it is MainMatchContent && it.mType == "足球" }

        // 即时: the football match in play under today's date, not those over or to come
        waitUntil("the live match") { rowTexts(list(football, "即时")).contains("皇家马德里") }
        val live = rowTexts(list(football, "即时"))
        // The row texts are passed as the assertion message, so a failure shows what was actually
        // listed.
        assertTrue(live.toString(), live.containsAll(listOf("西甲", "巴塞罗那", "1 - 1", "67'")))
        assertFalse(live.toString(), live.contains("阿森纳"))

        // 赛程: today's football matches under the day strip
        clickText(football.view!!, "赛程")
        // Clicking 赛程 must switch the pager to index 2 at once, before any wait.
        assertEquals(2, football.view!!.findViewById<ViewPager>(R.id.vp1).currentItem)
        waitUntil("today's schedule") { rowTexts(list(football, "赛程")).containsAll(listOf("阿森纳", "曼联", "山东泰山")) }
        assertFalse(rowTexts(list(football, "赛程")).contains("凯尔特人"))
        // the day strip starts today, marked 今天
        val days = (list(football, "赛程").parent.parent.parent as android.view.View).findViewById<RecyclerView>(R.id.rvTop)
        // The day strip sits three parents above the 赛程 list, and its first cell must hold only
        // the text 今天.
        assertEquals(listOf("今天"), texts(days.getChildAt(0)))
    }
}
