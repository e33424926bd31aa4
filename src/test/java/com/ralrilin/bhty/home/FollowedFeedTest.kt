package com.ralrilin.bhty.home

import com.flyco.tablayout.SegmentTabLayout
import com.google.gson.JsonArray
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.texts
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 34: a member who follows teams sees them on the 关注 page, with its 赛程 and 资讯 tabs. */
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
    }
}
