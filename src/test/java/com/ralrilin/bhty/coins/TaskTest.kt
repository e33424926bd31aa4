package com.ralrilin.bhty.coins

import android.view.View
import com.base.page.SecondActivity
import com.google.gson.JsonObject
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.ui.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The task list from the me tab; a task done, its reward claimed; the red packet opened. */
class TaskTest : AppTest() {

    private fun member(id: String): JsonObject =
            server.store.data.getAsJsonArray("members").map { it.asJsonObject }.first { it["member_id"].asString == id }

    @Test
    fun doTaskClaimRewardAndOpenRedPacket() {
        val user = loggedIn()
        val main = openMeTab()
        tap(main.findViewById(R.id.ivMake))
        val page = follow(main, SecondActivity::class.java)
        waitUntil("the daily tasks") { textView(page.root(), "进入直播间") != null }
        // 每日签到 is done by opening the list: its reward waits
        assertEquals("领取奖励", textOf(textView(page.root(), "每日签到")!!.parent.parent as View, R.id.tvNote))

        // 进入直播间: "去完成" reports it done and opens the live room, then "领取奖励" pays 5 gold
        val row = textView(page.root(), "进入直播间")!!.parent.parent as View
        val button = row.findViewById<android.widget.TextView>(R.id.tvNote)
        assertEquals("去完成", button.text.toString())
        tap(button)
        waitUntil("the task done") { member(user.id)["tasks"]?.asJsonObject?.get("4")?.asJsonObject?.get("complete_status")?.asString == "2" }
        val room = shadowOf(page).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, room.component!!.className)
        assertTrue(URL(room.getStringExtra("url")).readText().contains("<h1>"))
        tap(button)
        waitUntil("the reward") { ShadowToast.getTextOfLatestToast() == "已成功领取5金币" }
        waitUntil("the row redrawn") { textView(page.root(), "已领取") != null }
        assertEquals("5", member(user.id)["member_gold"].asString)

        // the red packet: open now, it pays 10~50 gold shown in the packet dialog
        waitUntil("the red packet") { page.findViewById<View>(R.id.tvGetCoin).isShown }
        tap(page.findViewById(R.id.dfMoney))
        waitUntil("the packet dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvReward) != null }
        val reward = textOf(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tvReward)
        val gold = reward.removePrefix("+").removeSuffix("金币").toInt()
        assertTrue(reward, gold in 10..50)
        assertEquals((5 + gold).toString(), member(user.id)["member_gold"].asString)
    }
}
