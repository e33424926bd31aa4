/*
 * Searches 英超 from the match search page and opens the league's own page, then its data tab. The
 * league list is loaded into MyLocalDataUtil before launch, since the search reads the leagues
 * from there. Each page is followed from the activity that started it: main to the search, then
 * the search to the league.
 */
package com.ralrilin.bhty.data

import android.widget.EditText
import android.support.v7.widget.RecyclerView
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.row
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.coins.view
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A league found by the search opens its page: matches, data and news tabs. */
class LeaguePageTest : AppTest() {

    @Test
    fun leagueFoundOpensItsMatchesAndData() {
        // blockingFirst fetches the league list synchronously and stores it before MainActivity
        // starts.
        MyLocalDataUtil.getInstance().setEventData(Retrofits.request().getMatchClassify().blockingFirst())
        val main = launch(MainActivity::class.java)
        MatchNavigator.openSearch(main)
        val search = follow(main, SecondActivity::class.java)
        search.view<EditText>(R.id.etSearch).setText("英超")
        val found = search.view<RecyclerView>(R.id.rvCustom)
        waitUntil("the league found") { "英超" in texts(found) }
        tap(row(found, "英超"))

        // The league page is started by the search activity, not by main, so its start is taken
        // from the search's queue.
        val page = follow(search, SecondActivity::class.java)
        waitUntil("the league's tabs") { textView(page.root(), "赛事数据") != null }
        // Filtering the fixed list down to the tabs that are shown and comparing it to itself
        // fails if any of the three tabs is missing.
        assertEquals(listOf("比赛赛程", "赛事数据", "赛事资讯"), listOf("比赛赛程", "赛事数据", "赛事资讯").filter { textView(page.root(), it) != null })
        tap(textView(page.root(), "赛事数据")!!)
        waitUntil("the league's table") {
            // Advances the main looper 600 ms per check so the data tab's delayed load can put up
            // the season heading.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            textView(page.root(), "英超 2025-2026") != null
        }
    }
}
