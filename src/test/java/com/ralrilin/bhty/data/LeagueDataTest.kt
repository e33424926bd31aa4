/*
 * Opens the data tab's 英超 standings and switches the season through the picker dialog. The helper
 * bar walks up from a page heading to the sub-tab and season bar, so the same bar can be found
 * again after the season changes. The main looper is idled in fixed steps inside the waits so that
 * posted and delayed work runs while the test polls.
 */
package com.ralrilin.bhty.data

import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textOf
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.coins.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The data tab, a league's standings of this season; the season picker picks the one before, and the pages show it. */
class LeagueDataTest : AppTest() {

    /** The season bar (sub-tabs and season) of the league page showing [text]. */
    private fun bar(root: View, text: String): View {
        // !! throws if no view shows text. The loop climbs parents until one holds rlTime; if none
        // does, the cast fails once it passes the root.
        var v: View = textView(root, text)!!
        while (v.findViewById<View>(R.id.rlTime) == null) v = v.parent as View
        return v.findViewById<View>(R.id.rlTime).parent as View
    }

    @Test
    fun standingsOfALeagueAndTheSeasonPicker() {
        val main = launch(MainActivity::class.java)
        tap(views(main.findViewById(R.id.tl_main)) { it is TextView && it.text.toString() == "数据" }.first())
        waitUntil("the league tabs") { textView(main.root(), "英超") != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tap(textView(main.root(), "英超")!!)
        waitUntil("英超's table") {
            // Each check advances the main looper by 600 ms, so the table's delayed loading can
            // finish while the wait polls.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            textView(main.root(), "英超 2025-2026") != null
        }
        // The bar reads the four sub-tabs, then the current season.
        assertEquals(listOf("积分榜", "赛程", "球员榜", "球队榜", "2025-2026"), texts(bar(main.root(), "英超 2025-2026")))

        tap(bar(main.root(), "英超 2025-2026").findViewById(R.id.rlTime))
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val wheel = views(picker) { it is NumberPicker }.first() as NumberPicker
        // The seasons run newest first, so index 1 is the season before.
        assertEquals(listOf("2025-2026", "2024-2025"), wheel.displayedValues.toList())
        wheel.value = 1
        (views(picker) { it is Button }.last() as Button).performClick()
        // The bar is still found through the old "英超 2025-2026" heading because the pages have not
        // reloaded yet. Only tvTime has changed so far.
        assertEquals("2024-2025", textOf(bar(main.root(), "英超 2025-2026"), R.id.tvTime))
        // the "ChangeSeason" event reloads the league's pages for that season
        waitUntil("英超's 2024-2025 pages") {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            textView(main.root(), "英超 2024-2025") != null
        }
    }
}
