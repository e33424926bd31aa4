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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The matches of one league (英超) under its 全部/进行中/赛程/赛果 tabs. */
fun AppTest.openLeague(): Pair<SecondActivity, Fragment> {
    val main = launch(MainActivity::class.java)
    MatchNavigator.navigate(main, "36", "英超", "1476", "足球", "0")
    val page = follow(main, SecondActivity::class.java)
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
        val (page, league) = openLeague()
        val pager = league.view!!.findViewById<ViewPager>(R.id.vp1)
        assertEquals(2, pager.currentItem)
        waitUntil("today's 英超 match") { rowTexts(tabList(league, 2)).contains("阿森纳") }
        assertFalse(rowTexts(tabList(league, 2)).contains("山东泰山"))

        clickText(page.window.decorView, "全部")
        waitUntil("the league's matches") { rowTexts(tabList(league, 0)).containsAll(listOf("曼城", "阿森纳", "利物浦")) }
        assertTrue(rowTexts(tabList(league, 0)).none { it == "皇家马德里" || it == "山东泰山" })
    }
}
