/*
 * Checks the me tab's 我的收藏 list against collections made through the same requests the news page
 * sends. Both items are collected before the list opens. The test reads each row's label, time and
 * titles, deletes one row, then checks the toast and the member's collected_news in the server
 * store.
 */
package com.ralrilin.bhty.data

import com.base.page.SecondActivity
import com.google.gson.JsonObject
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.openMeTab
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.row
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.coins.view
import com.ralrilin.bhty.net.Retrofits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The news the member collected, from the me tab's 我的收藏; one is deleted. */
class CollectionsTest : AppTest() {

    @Test
    fun collectedNewsListedAndOneDeleted() {
        val user = loggedInAsSeedMember()
        // the member collects two news items (what the news page sends)
        Retrofits.request().addCollection("1", "8801").blockingFirst()
        Retrofits.request().addCollection("1", "8803").blockingFirst()

        val main = openMeTab()
        tap(main.findViewById(R.id.llSave))
        val page = follow(main, SecondActivity::class.java)
        val list = page.view<android.support.v7.widget.RecyclerView>(R.id.rvCustom)
        waitUntil("the collections") { "中超前瞻：海港主场迎战国安" in texts(list) }
        assertEquals("资讯", texts(row(list, "中超前瞻：海港主场迎战国安")).first())
        // The pattern allows one or more spaces after the colon and a time to the minute without
        // seconds. On failure the whole list's texts are printed.
        assertTrue(texts(list).toString(), texts(row(list, "中超前瞻：海港主场迎战国安")).any { it.matches(Regex("收藏时间: +\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")) })
        // Rows are kept only if longer than ten characters and not a time line, which drops short
        // labels such as 资讯. The order shows 8803's title before 8801's, the reverse of the order
        // they were collected.
        assertEquals(listOf("中超前瞻：海港主场迎战国安", "哈兰德破门德布劳内制胜，曼城2-1力克利物浦"),
            texts(list).filter { it.length > 10 && !it.startsWith("收藏时间") })

        tap(row(list, "中超前瞻：海港主场迎战国安").findViewById(R.id.btnDelete))
        waitUntil("the row gone") { "中超前瞻：海港主场迎战国安" !in texts(list) }
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast())
        // first throws if the logged-in member is missing from the store.
        val member = server.store.data.getAsJsonArray("members").map { it as JsonObject }
            .first { it.get("member_id").asString == user.id }
        // Only 8801 remains, so the deleted row was the 8803 item.
        assertEquals(listOf("8801"), member.getAsJsonArray("collected_news").map { it.asString })
    }
}
