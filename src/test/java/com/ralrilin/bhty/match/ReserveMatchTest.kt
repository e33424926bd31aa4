/*
 * Both tests log in, open 英超's 全部 list and take the reserve control of the 曼联 row. reserved()
 * reads one seeded member's reserved_schedule_ids from the server's store, giving an empty list
 * when the field is absent. One test reserves and cancels through the same control. The other
 * reserves 50104 through the API after the page has loaded, so the tap is refused with a toast and
 * the store keeps a single entry.
 */
package com.ralrilin.bhty.match

import android.view.View
import com.google.gson.JsonObject
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.rowTexts
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.net.Retrofits
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Reserving a match of a league's list and cancelling it; a match already reserved elsewhere. */
class ReserveMatchTest : AppTest() {

    /** The reserve button of 阿森纳 v 曼联 (today, not started) in 英超's 全部 list. */
    private fun reserveButton(): View {
        val (_, league) = openLeague()
        clickText(league.view!!, "全部")
        val list = tabList(league, 0)
        waitUntil("the league's matches") { rowTexts(list).contains("曼联") }
        // Only the rows currently attached to the list are scanned, so the 曼联 row must already be
        // on screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("曼联") }
        return row.findViewById(R.id.rlCollect)
    }

    private fun reserved(): List<String> =
        server.store.data.getAsJsonArray("members").map { it as JsonObject }.first { it["mobile"].asString == "13900000001" }
            .getAsJsonArray("reserved_schedule_ids")?.map { it.asString } ?: emptyList()

    @Test
    fun reservesThenCancels() {
        loggedIn()
        val button = reserveButton()
        button.performClick()
        waitUntil("the reservation") { reserved() == listOf("50104") }
        // A second tap on the same control cancels the reservation.
        tapAgain(button)
        waitUntil("the cancellation") { reserved().isEmpty() }
    }

    @Test
    fun matchReservedOnAnotherDeviceIsRefused() {
        loggedIn()
        val button = reserveButton()
        // The reservation is made after the list has loaded, so the row still shows the match as
        // unreserved when it is tapped.
        Retrofits.request().addScheduleappoint("50104").blockingFirst()
        button.performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "已预约该比赛" }
        assertEquals(listOf("50104"), reserved())
    }
}
