/*
 * Exercises the 直播 tab's league highlights and board picker. openVideoTab logs in, builds
 * MainActivity through a controller kept in home, switches to the 直播 tab, and waits for the shown
 * rvCustom list holding 莱万头球扳平, returning the page and that list. The highlight test checks order,
 * count and the SecondActivity a tapped row starts. The board test picks NBA in the board grid,
 * then pauses and resumes MainActivity, expecting its ViewPager to move to that board.
 */
package com.ralrilin.bhty.video

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.base.page.SecondActivity
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.row
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.coins.views
import com.ralrilin.bhty.util.MyLocalDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

class VideoTest : AppTest() {

    /** MainActivity on its 直播 tab, the league tab 西甲 (the second, where the tab starts) showing its highlights. */
    private lateinit var home: ActivityController<MainActivity>

    private fun openVideoTab(): Pair<MainActivity, RecyclerView> {
        loggedIn()
        home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = home.get()
        tap(views(main.findViewById(R.id.tl_main)) { it is TextView && it.text.toString() == "直播" }.first())
        lateinit var list: RecyclerView
        waitUntil("the 西甲 highlights") {
            // More than one view may carry the id rvCustom. Only one that is shown and lists the
            // title is taken, and also is stored in list.
            views(main.window.decorView) { it.id == R.id.rvCustom && it.isShown }.map { it as RecyclerView }
                .firstOrNull { "莱万头球扳平" in texts(it) }?.also { list = it } != null
        }
        return main to list
    }

    @Test
    fun aLeaguesHighlightsPlay() {
        val (main, list) = openVideoTab()
        // Newest first: both of the match's highlights (the second below the fold), then an advert once the home tab has read them.
        assertEquals("莱万头球扳平", texts(list.getChildAt(0)).first())
        // Only RaceVideoJJ items are counted, so other rows in the adapter's data are left out.
        assertEquals(2, (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.count { it is com.ralrilin.bhty.bean.RaceVideoJJ })

        tap(row(list, "莱万头球扳平"))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SecondActivity::class.java.name, started.component!!.className)
        // The page gets its url inside a Bundle extra named "bundle", not as a direct extra.
        assertTrue(started.getBundleExtra("bundle")!!.getString("url")!!.endsWith("/video/7712.mp4"))
    }

    @Test
    fun pickingABoardKeepsIt() {
        val (main, _) = openVideoTab()
        tap(main.findViewById<View>(R.id.imgAdd))
        // Robolectric only records started intents, so the picker page is built from that intent
        // by hand.
        val page = Robolectric.buildActivity(SecondActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val boards = page.get()
        val grid = boards.findViewById<RecyclerView>(R.id.rvNowList)
        waitUntil("the boards") { "NBA" in texts(grid) }
        assertEquals(listOf("英超", "西甲", "中超", "欧冠", "NBA", "CBA"), texts(grid))
        // The current board is marked.
        assertEquals(0xFFFFFFFF.toInt(), (row(grid, "西甲").findViewById<RoundTextView>(R.id.rvgName)).currentTextColor)

        tap(row(grid, "NBA").findViewById<View>(R.id.rvgName))
        waitUntil("the page closed") { boards.isFinishing }
        // selectName is read only after the picker page is paused, the point by which the test
        // expects the pick to be saved.
        page.pause()
        assertEquals("NBA", MyLocalDataUtil.getInstance().selectName)
        // back on the 直播 tab, it shows the board picked
        home.pause().resume()
        // The boards run 英超, 西甲, 中超, 欧冠, NBA, CBA, so NBA is index 4, and the pager is expected on
        // that same index.
        assertEquals(4, main.findViewById<ViewPager>(R.id.vp1).currentItem)
    }
}
