/*
 * Robolectric test that follows the seed member from the me tab to the friend list, the invite
 * page and its QR card, checking each page's figures as shown text.
 */
package com.ralrilin.bhty.coins

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.base.page.SecondActivity
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The friend list from the me tab, on to inviting, and the QR card of the invite link. */
class InviteTest : AppTest() {

    @Test
    fun friendsInviteAndQrCard() {
        loggedInAsSeedMember()
        val main = openMeTab()
        tap(main.findViewById(R.id.llFriend))
        val friends = follow(main, SecondActivity::class.java)
        waitUntil("the friend list") { textView(friends.root(), "红军老李") != null }
        // The seed member has one friend, 红军老李, credited with 30 gold.
        assertEquals("1 人", textOf(friends.root(), R.id.tvCount))
        assertTrue(textView(friends.root(), "好友已贡献30金币") != null)

        tap(friends.findViewById(R.id.rlInvite))
        val invite = follow(friends, SecondActivity::class.java)
        // The invite figures fill in after loading, so the wait is on tvCoinGet and tvUnCoin is
        // read once it is set.
        waitUntil("the invite figures") { textOf(invite.root(), R.id.tvCoinGet) == "30 币" }
        assertEquals("70 币", textOf(invite.root(), R.id.tvUnCoin))

        tap(invite.findViewById(R.id.ivScan))
        val card = ShadowDialog.getLatestDialog()
        // The QR bitmap lands in ivCode after the dialog shows, so the wait checks for a
        // BitmapDrawable holding a bitmap.
        waitUntil("the QR code") { (card.findViewById<ImageView>(R.id.ivCode)?.drawable as? BitmapDrawable)?.bitmap != null }
        // The invite link is read from the shared UserInfoUtil instance, not from the card.
        assertEquals("http://127.0.0.1:18080/page/download.html?invite_code=1", UserInfoUtil.getInstance().link)
    }
}
