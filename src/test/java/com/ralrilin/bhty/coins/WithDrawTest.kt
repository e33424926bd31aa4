/*
 * Runs the red-coin swap page opened from the me tab and checks both the screen and the server's
 * stored data. The helper confirm taps a package row found by its label, waits for the latest
 * dialog to show its confirm button, then taps that button. The test first tries a package above
 * the balance and expects a refusal toast. It then swaps 10 and checks the member's balance, the
 * one recharge order and the last balance log.
 */
package com.ralrilin.bhty.coins

import com.base.page.SecondActivity
import com.google.gson.JsonObject
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Red coins swapped for phone credit from the me tab; too big a package is refused. */
class WithDrawTest : AppTest() {

    /**
     * Finds the package by the tvPhone text, and first() throws if no row has that label. The
     * dialog is read as the latest one right after the tap, so no other dialog may open in
     * between.
     */
    private fun confirm(page: android.app.Activity, label: String) {
        tap(views(page.root()) { it.id == R.id.tvPhone && (it as android.widget.TextView).text.toString() == label }.first())
        val dialog = ShadowDialog.getLatestDialog()
        // Waits until the dialog is showing and has inflated btConfirm, so the tap below reaches a
        // real button.
        waitUntil("the swap dialog") { dialog.isShowing && dialog.findViewById<android.view.View>(R.id.btConfirm) != null }
        tap(dialog.findViewById(R.id.btConfirm))
    }

    @Test
    fun swapRedCoinsForPhoneCredit() {
        loggedInAsSeedMember()
        val main = openMeTab()
        tap(main.findViewById(R.id.llDraw))
        val page = follow(main, SecondActivity::class.java)
        waitUntil("the packages") { textOf(page.root(), R.id.tvRedCount) == "12.50" && textView(page.root(), "兑换30元") != null }

        // 30 元 is more than the 12.50 held: the stand-in refuses and the app says so
        confirm(page, "兑换30元")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "红币余额不足" }

        confirm(page, "兑换10元")
        waitUntil("the swap") { ShadowToast.getTextOfLatestToast() == "兑换成功，话费将在3~5天内到账" }
        val member = server.store.data.getAsJsonArray("members")[0].asJsonObject
        // 12.50 − 10.00 = 2.50, which also shows the refused 30 package took nothing.
        assertEquals("2.50", member["member_balance"].asString)
        val order = server.store.data.getAsJsonArray("recharge_orders").single().asJsonObject
        // single() fails on zero or two orders, so this also proves the refused swap stored no
        // order.
        assertEquals(listOf("13800138000", "10.00", "unpaid"), listOf("mobile", "money", "state").map { order[it].asString })
        val log = server.store.data.getAsJsonArray("balance_logs").map { it as JsonObject }.last()
        assertEquals("-10.00", log["log_money"].asString)
    }
}
