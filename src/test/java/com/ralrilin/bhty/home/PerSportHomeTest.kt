/*
 * Opens MainHome from the main screen and checks its first pager page, 足球. The news must be
 * football only and today's matches must come from three leagues. The pager and page are looked up
 * again on each call through lambdas, because the pager and its adapter only exist once the page
 * is set up. The match rows are read as RaceBean items from MainHomeContent's list rather than
 * from views.
 */
package com.ralrilin.bhty.home

import android.support.v4.view.ViewPager
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter1
import com.ralrilin.bhty.bean.RaceBean
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.ui.MainHome
import com.ralrilin.bhty.ui.home.MainHomeContent
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The per-sport home opens on 足球: football news on top, today's football matches below. */
class PerSportHomeTest : AppTest() {

    @Test
    fun footballHomeShowsItsNewsAndMatches() {
        val main = launch(MainActivity::class.java)
        MatchNavigator.openFragment(main, MainHome::class.java)
        val page = follow(main, SecondActivity::class.java)
        val pager = { page.findViewById<ViewPager>(R.id.vp3) }
        waitUntil("the sports' tabs") { pager()?.adapter != null }
        // Returns the view of the fragment at the current item. view!! throws until that fragment
        // has created its view.
        val football = { (pager().adapter as MyPagerAdapter1).getItem(pager().currentItem).view!! }
        waitUntil("the football news") { texts(football()).contains("中超前瞻：海港主场迎战国安") }
        assertFalse(texts(football()).toString(), texts(football()).contains("詹姆斯三双边缘，湖人险胜勇士"))
        // today's football matches come below the news
        val content = (pager().adapter as MyPagerAdapter1).getItem(pager().currentItem) as MainHomeContent
        // Waits for at least three match items in the list, then checks them below.
        waitUntil("today's football matches") { content.getList().count { it is RaceBean } >= 3 }
        val races = content.getList().filterIsInstance<RaceBean>().map { it.race }
        // The matches come from exactly these three leagues; a repeated league does not change the
        // set.
        assertEquals(setOf("西甲", "英超", "中超"), races.map { it.event_name }.toSet())
        // Every listed match has sport_id "1476".
        assertTrue(races.all { it.sport_id == "1476" })
        assertFalse(texts(football()).toString(), texts(football()).contains("NBA"))
    }
}
