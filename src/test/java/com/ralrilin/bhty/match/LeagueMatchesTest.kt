/*
 * Drives one league's match page. openLeague launches the main screen, navigates to 英超 and returns
 * the opened page together with its MatchGameContent fragment. tabList reaches into that
 * fragment's pager for the RecyclerView of one tab. The test adds matches to the server's store
 * before the page opens, so the 全部 tab must page through them. It then checks which teams each tab
 * lists, and that a refresh followed by load-more repeats no row.
 */
package com.ralrilin.bhty.match

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.rowTexts
import com.ralrilin.bhty.ui.match.MatchGameContent
import com.ralrilin.bhty.ui.myhome.LeagueInfo
import com.ralrilin.bhty.util.MatchNavigator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The matches of one league (英超) under its 全部/进行中/赛程/赛果 tabs. */
fun AppTest.openLeague(): Pair<SecondActivity, Fragment> {
    val main = launch(MainActivity::class.java)
    MatchNavigator.navigate(main, "36", "英超", "1476", "足球", "0")
    val page = follow(main, SecondActivity::class.java)
    // LeagueInfo is looked up among the page's fragments, and the match tabs sit one level down in
    // its child fragments; first throws if either is not attached yet.
    val league = page.supportFragmentManager.fragments.first { it is LeagueInfo }
    return page to league.childFragmentManager.fragments.first { it is MatchGameContent }
}

/** The list on the league page's tab [index]. */
fun tabList(league: Fragment, index: Int): RecyclerView =
    (league.view!!.findViewById<ViewPager>(R.id.vp1).adapter as MyPagerAdapter).getItem(index).view!!.findViewById(R.id.rvCustom)

/** One league's schedule, then all its matches. */
class LeagueMatchesTest : AppTest() {

    @Test
    fun showsTheLeaguesScheduleThenAllItsMatches() {
        // 20 more matches of 英超, so 全部 has three pages (10, 10, 3)
        synchronized(server.store) {
            val matches = server.store.data.getAsJsonArray("matches")
            // The copies come from match 50101 and are deep-copied, so each keeps its fields but
            // gets its own schedule_id, 60001 to 60020, and home team, 主队1 to 主队20; the store
            // stays locked while it is changed.
            val first = matches.map { it.asJsonObject }.first { it["schedule_id"].asString == "50101" }
            for (i in 1..20) matches.add(first.deepCopy().apply {
                addProperty("schedule_id", "${60000 + i}"); addProperty("home_team", "主队$i") })
        }
        val (page, league) = openLeague()
        val pager = league.view!!.findViewById<ViewPager>(R.id.vp1)
        // The pager opens on index 2, so only that tab's list is checked before 全部 is clicked.
        assertEquals(2, pager.currentItem)
        waitUntil("today's 英超 match") { rowTexts(tabList(league, 2)).contains("阿森纳") }
        assertFalse(rowTexts(tabList(league, 2)).contains("山东泰山"))

        clickText(page.window.decorView, "全部")
        waitUntil("the league's matches") { rowTexts(tabList(league, 0)).containsAll(listOf("曼城", "阿森纳", "利物浦")) }
        assertTrue(rowTexts(tabList(league, 0)).none { it == "皇家马德里" || it == "山东泰山" })

        // all three pages, then a refresh of them: load-more goes on after them, adding nothing twice
        val all = tabList(league, 0)
        val refresh = (league.view!!.findViewById<ViewPager>(R.id.vp1).adapter as MyPagerAdapter).getItem(0).view!!
            .findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Waits for the footer text that shows once load-more has no further page to fetch.
        waitUntil("every page") { "没有更多数据" in rowTexts(all) }
        assertTrue(refresh.autoRefresh())
        // autoRefresh reloads from the first page, so the wait needs both things: the footer
        // again, and the refresh layout back at RefreshState.None.
        waitUntil("the refresh and the load-more after it") { "没有更多数据" in rowTexts(all) && refresh.state == RefreshState.None }
        // Each 主队 row must appear exactly once: a page added twice after the refresh would make
        // the sorted list longer than the twenty expected.
        assertEquals((1..20).map { "主队$it" }.sorted(), rowTexts(all).filter { it.startsWith("主队") }.sorted())
    }
}
