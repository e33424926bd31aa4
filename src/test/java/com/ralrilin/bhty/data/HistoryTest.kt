package com.ralrilin.bhty.data

import android.support.v7.widget.RecyclerView
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.openMeTab
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.coins.view
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 36: the news the member read, newest first, from the me tab's 观看历史. */
class HistoryTest : AppTest() {

    @Test
    fun readNewsListedNewestFirst() {
        loggedInAsSeedMember()
        val main = openMeTab()
        tap(main.findViewById(R.id.llHis))
        val page = follow(main, SecondActivity::class.java)
        val list = page.view<RecyclerView>(R.id.rvCustom)
        waitUntil("the read news") { "哈兰德破门德布劳内制胜，曼城2-1力克利物浦" in texts(list) }
        val shown = texts(list)
        assertTrue(shown.indexOf("中超前瞻：海港主场迎战国安") < shown.indexOf("哈兰德破门德布劳内制胜，曼城2-1力克利物浦"))
    }
}
