package com.ralrilin.bhty.home

import android.view.View
import com.flyco.tablayout.SegmentTabLayout
import com.google.gson.JsonArray
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.texts
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A member who follows teams sees them on the 关注 page, with its 赛程 and 资讯 tabs. */
class FollowedFeedTest : AppTest() {

    @Test
    fun followedTeamsShowOnTheFollowPage() {
        val user = loggedIn()
        server.store.data.getAsJsonArray("members").map { it.asJsonObject }
                .first { it.get("member_id").asString == user.id }
                .add("followed_team_ids", JsonArray().apply { add("19"); add("2013") })
        val main = launch(MainActivity::class.java)
        main.findViewById<SegmentTabLayout>(R.id.tl3).currentTab = 1
        main.findViewById<android.support.v4.view.ViewPager>(R.id.vp3).currentItem = 1
        waitUntil("the followed teams") { main.texts().containsAll(listOf("曼城", "湖人")) }
        val shown = main.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("赛程", "资讯")))
        assertTrue(shown.toString(), !shown.contains("去登录"))

        // 曼城, picked first, has no match today: its 资讯 lists its news, and a pull to refresh keeps them
        clickText(main.root(), "资讯")
        val news = "哈兰德破门德布劳内制胜，曼城2-1力克利物浦"
        val list = (main.findViewById<View>(R.id.rvIcon).parent as View).findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        waitUntil("曼城's news") { news in texts(list) }
        list.autoRefresh()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(texts(list).toString(), news in texts(list))
    }
}
