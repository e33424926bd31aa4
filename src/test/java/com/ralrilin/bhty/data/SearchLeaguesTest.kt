/*
 * Opens GameSearch with the league list already loaded into MyLocalDataUtil. It checks the hot
 * live match at the top, the intent its tap starts, the empty search history, and a name search.
 * The tap's started activity is read from the search page's queue, since that page starts it.
 */
package com.ralrilin.bhty.data

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.coins.view
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.myhome.GameSearch
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SearchLeaguesTest : AppTest() {

    @Test
    fun hotLiveAndLeaguesFoundByName() {
        // The leagues the app keeps from its start (MainData loads them).
        MyLocalDataUtil.getInstance().setEventData(Retrofits.request().getMatchClassify().blockingFirst())
        val main = launch(MainActivity::class.java)
        MatchNavigator.openFragment(main, GameSearch::class.java)
        val page = follow(main, SecondActivity::class.java)

        val hot = page.view<RecyclerView>(R.id.rvCustomHot)
        waitUntil("the match in play") { "皇家马德里" in texts(hot) }
        // A hot row reads home team, "VS", away team, in that order.
        assertEquals(listOf("巴塞罗那", "VS", "皇家马德里"), texts(hot).take(3))
        hot.getChildAt(0).performClick()
        // The tap starts an activity whose "url" extra has td_channelid=searchHotLive.
        // nextStartedActivity also removes that start from the queue.
        assertEquals("searchHotLive", Uri.parse(shadowOf(page).nextStartedActivity.getStringExtra("url")).getQueryParameter("td_channelid"))
        waitUntil("no history yet") { "暂无搜索记录" in texts(page.window.decorView) }

        // The lowercase "nba" still finds "NBA", so the match ignores letter case.
        page.view<EditText>(R.id.etSearch).setText("nba")
        val found = page.view<RecyclerView>(R.id.rvCustom)
        waitUntil("the league found") { "NBA" in texts(found) }
        // The list is exactly a result count line followed by the one league found.
        assertEquals(listOf("共搜索出1条结果", "NBA"), texts(found))
    }
}
