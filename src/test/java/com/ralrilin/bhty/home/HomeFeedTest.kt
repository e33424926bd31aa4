package com.ralrilin.bhty.home

import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.coins.texts
import org.junit.Assert.assertTrue
import org.junit.Test

/** The first tab's 推荐 page shows the hot leagues, today's matches and the news picks. */
class HomeFeedTest : AppTest() {

    @Test
    fun recommendedFeedShowsLeaguesMatchesAndPicks() {
        val main = launch(MainActivity::class.java)
        waitUntil("the recommended feed") { main.texts().contains("国家德比前瞻：皇马巴萨今晚伯纳乌相遇") }
        val shown = main.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("英超", "中超", "NBA", "皇家马德里", "巴塞罗那", "西甲国家德比 皇马vs巴萨", "每日精选")))
        assertTrue(shown.toString(), shown.contains("詹姆斯三双边缘，湖人险胜勇士"))
    }
}
