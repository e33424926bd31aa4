/*
 * Opens the football page of the 比赛 tab and waits for today's schedule. It then uses the tab's
 * filter button and its popup to open the league filter. The test picks two leagues and checks the
 * letters and leagues listed and the text colors of picked and unpicked entries, then confirms.
 * The pick is sent as a RefreshMatch event on Apollo, which the test subscribes to before
 * confirming. The schedule list kept from before must then drop the unpicked 中超 match.
 */
package com.ralrilin.bhty.match

import android.support.v7.widget.RecyclerView
import com.base.page.SecondActivity
import com.lorsalix.apollo.core.Apollo
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.rowTexts
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.ui.MainMatch
import com.ralrilin.bhty.ui.match.MainMatchContent
import com.ralrilin.bhty.ui.match.SiftFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Filtering the match list by league, from the 比赛 tab's filter button. */
class MatchFilterTest : AppTest() {

    @Test
    fun picksALeagueOfTheSportOnShow() {
        val main = launch(MainActivity::class.java)
        clickText(main.findViewById(R.id.tl_main), "比赛")
        val tab = main.supportFragmentManager.fragments.first { it is MainMatch }
        waitUntil("the sports' pages") { tab.childFragmentManager.fragments.any { it is MainMatchContent } }
        // today's football schedule, which has a 中超 match
        val football = tab.childFragmentManager.fragments.first { it is MainMatchContent && it.mType == "足球" }
        clickText(football.view!!, "赛程")
        // The schedule's child fragment is found by its type argument; its list is kept here and
        // checked again after the filter page closes.
        val list = football.childFragmentManager.fragments.first { it.arguments!!.getString("type") == "赛程" }
                .view!!.findViewById<RecyclerView>(R.id.rvCustom)
        waitUntil("today's schedule") { rowTexts(list).contains("山东泰山") }

        tab.view!!.findViewById<android.view.View>(R.id.ivSift).performClick()
        // ivSift shows a popup window, and its LlSiftMatch entry starts the filter page.
        shadowOf(app).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.LlSiftMatch).performClick()
        val filter = follow(main, SecondActivity::class.java)

        // the football leagues by letter, none of basketball's
        waitUntil("the leagues") { texts(filter.window.decorView).contains("英超") }
        val shown = texts(filter.window.decorView)
        // Letters head their leagues: O, X, Y and Z appear alongside 欧冠, 西甲, 英超 and 中超.
        assertTrue(shown.toString(), shown.containsAll(listOf("O", "欧冠", "X", "西甲", "Y", "英超", "Z", "中超")))
        assertFalse(shown.toString(), shown.contains("NBA"))

        clickText(filter.window.decorView, "英超")
        clickText(filter.window.decorView, "西甲")
        // picked leagues are drawn white on orange
        assertEquals(android.graphics.Color.WHITE, textView(filter.window.decorView, "英超")!!.currentTextColor)
        // An unpicked league stays black.
        assertEquals(android.graphics.Color.BLACK, textView(filter.window.decorView, "中超")!!.currentTextColor)

        // test() subscribes before the click, so the event sent on 确定 is recorded; single() fails
        // if no event or more than one was sent.
        val sent = Apollo.toFlowable("RefreshMatch").test()
        clickText(filter.window.decorView, "确定")
        val picked = sent.values().single() as SiftFragment.GetMatchBean
        assertEquals("1476", picked.sport_id)
        assertEquals("3", picked.from)
        // event_id is a comma-joined list, compared as a set, so the order of the two picks does
        // not matter.
        assertEquals(setOf("36", "31"), picked.event_id.split(",").toSet())
        assertEquals(setOf("英超", "西甲"), picked.selectIndexList.toSet())
        // Confirming also closes the filter page.
        assertTrue(filter.isFinishing)
        // the schedule keeps only the picked leagues' matches
        waitUntil("the filtered schedule") { !rowTexts(list).contains("山东泰山") }
        assertTrue(rowTexts(list).containsAll(listOf("阿森纳", "曼联")))
    }
}
