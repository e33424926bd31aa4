/*
 * Plays the anchor and match-source flows from the main page. watchAnchor opens the anchor list
 * fragment in a SecondActivity, waits for the named anchor, taps that row and returns the player
 * page it starts; shown finds visible views of a class on a page. One test expects the stream to
 * prepare with no error view. Another switches to a channel with no stream and expects the
 * player's error tip. The third checks that opening a live match's source raises that match's
 * live_num in the store.
 */
package com.ralrilin.bhty.video

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.row
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.views
import com.ralrilin.bhty.ui.AliyunPlay.tips.ControlView
import com.ralrilin.bhty.ui.WebViewActivity
import com.ralrilin.bhty.ui.AliyunPlay.tips.ErrorView
import com.ralrilin.bhty.ui.home.LiveSourceList
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LiveTest : AppTest() {

    /** The anchor list (在线主播), its row of [name] tapped: the player page that opened. */
    private fun watchAnchor(name: String): SecondActivity {
        val main = launch(MainActivity::class.java)
        MatchNavigator.openFragment(main, LiveSourceList::class.java)
        val list = follow(main, SecondActivity::class.java)
        waitUntil("the anchors") { textView(list.window.decorView, name) != null }
        tap(row(views(list.window.decorView) { it is RecyclerView }.first() as RecyclerView, name))
        return follow(list, SecondActivity::class.java)
    }

    /**
     * Views are filtered by isShown, so a ControlView or ErrorView that exists but is hidden does
     * not count.
     */
    private fun shown(page: Activity, cls: Class<out View>) = views(page.window.decorView) { cls.isInstance(it) && it.isShown }

    @Test
    fun anAnchorsRoomPlays() {
        val player = watchAnchor("解说阿杰")
        waitUntil("the stream prepared") { shown(player, ControlView::class.java).isNotEmpty() }
        assertTrue(shown(player, ErrorView::class.java).isEmpty())
        assertTrue(textView(player.window.decorView, "全屏") != null)
    }

    @Test
    fun aChannelWithoutAStreamShowsThePlayersError() {
        val player = watchAnchor("篮球老周")
        tap(textView(player.window.decorView, "选择频道")!!)
        val channels = follow(player, SecondActivity::class.java)
        waitUntil("the channels") { textView(channels.window.decorView, "备用线路三") != null }

        // The channel list is its own SecondActivity; the tap there is expected to switch the
        // player page still open beneath it.
        tap(row(views(channels.window.decorView) { it is RecyclerView }.first() as RecyclerView, "备用线路三"))
        waitUntil("the error tip") { shown(player, ErrorView::class.java).isNotEmpty() }
        assertTrue(textView(player.window.decorView, "no data source") != null)
    }

    /** The 比赛 tab's live match: its live icon offers the source, which opens and counts a viewer. */
    @Test
    fun aLiveMatchsSourceCountsItsViewer() {
        val main = launch(MainActivity::class.java)
        clickText(main.findViewById(R.id.tl_main), "比赛")
        waitUntil("the live match") { textView(main.window.decorView, "皇家马德里") != null }
        // single throws unless exactly one live icon is shown, so the list must show one live
        // match only.
        tap(views(main.window.decorView) { it.id == R.id.ivLive && it.isShown }.single())
        clickText(shadowOf(app).latestPopupWindow.contentView, "直播")
        assertEquals(WebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        waitUntil("the viewer counted") {
            // The read holds the store's own lock, so it cannot overlap writes made under that
            // lock. live_num may be missing before the first viewer, and the safe call turns that
            // into a mismatch rather than a crash.
            synchronized(server.store) { server.store.data.getAsJsonArray("matches").map { it.asJsonObject }
                    .first { it.get("schedule_id").asString == "50102" }.get("live_num")?.asString == "1" }
        }
    }
}
