package com.ralrilin.bhty.coins

import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import org.junit.Assert.assertEquals
import org.junit.Test

/** Gold earned by a task shows in the income detail opened from the me tab. */
class IncomeTest : AppTest() {

    @Test
    fun goldOfATaskShowsInTheIncomeDetail() {
        loggedIn()
        // the member does the live-room task and claims its reward (what the task list sends)
        Retrofits.request().doTask("4").blockingFirst()
        Retrofits.request().getForward("4").blockingFirst()

        val main = openMeTab()
        assertEquals("5金币", textOf(main.root(), R.id.tvCoin))
        tap(main.findViewById(R.id.llCoin))
        val page = follow(main, SecondActivity::class.java)
        waitUntil("the income rows") { textView(page.root(), "完成任务：进入直播间") != null }

        assertEquals("金币收益", textOf(page.root(), R.id.tvCoinsText))
        assertEquals("5", textOf(page.root(), R.id.tvCoinsCount))
        assertEquals("5", textOf(page.root(), R.id.tvCoinsToday))
        val row = textView(page.root(), "完成任务：进入直播间")!!.parent as android.view.View
        assertEquals("+5", textOf(row, R.id.tvCoinCount))
    }
}
