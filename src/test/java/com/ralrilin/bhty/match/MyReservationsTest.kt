/*
 * Reserves two matches through the API for a logged-in member, opens 我的预约 from the me tab's menu
 * and checks both rows. It then cancels the first row through its confirmation dialog. The
 * cancellation is checked in the list and in the reserved_schedule_ids of the last member in the
 * server's store.
 */
package com.ralrilin.bhty.match

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** My reservations (我的预约), opened from the me tab's menu, and cancelling one. */
class MyReservationsTest : AppTest() {

    @Test
    fun listsTheMembersReservedMatches() {
        loggedIn()
        // blockingFirst waits for each reservation to finish before the page opens, so the list's
        // first load sees both.
        Retrofits.request().addScheduleappoint("50104").blockingFirst()
        Retrofits.request().addScheduleappoint("60204").blockingFirst()
        val main = launch(MainActivity::class.java)

        MatchNavigator.openYyMenu(main)
        val page = follow(main, SecondActivity::class.java)

        val list = page.findViewById<RecyclerView>(R.id.rvCustom)
        // Both itemCount and childCount must be 2, so both rows are bound and laid out before
        // their views are read.
        waitUntil("the two reserved matches") { list.adapter?.itemCount == 2 && list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The row for 50104 is expected first, then the one for 60204.
        assertEquals(listOf("英超", "NBA"), rows.map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        assertEquals("阿森纳", rows[0].findViewById<TextView>(R.id.tvTeamName).text.toString())
        // NBA lists the visiting team first
        assertEquals("凯尔特人", rows[1].findViewById<TextView>(R.id.tvTeamName).text.toString())

        // cancelling the first, confirmed in the dialog, drops it here and on the stand-in
        tap(rows[0].findViewById(R.id.rvgState))
        waitUntil("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        waitUntil("the cancelled reservation gone") { list.adapter?.itemCount == 1 }
        // The test takes the last member in the store as the one logged in.
        assertEquals(listOf("60204"), server.store.data.getAsJsonArray("members").last().asJsonObject
                .getAsJsonArray("reserved_schedule_ids").map { it.asString })
    }
}
