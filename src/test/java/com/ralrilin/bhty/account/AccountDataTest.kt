/*
 * Drives the profile page inside SecondActivity end to end. The member is registered and logged in
 * against BackendServer, and the me tab's face opens the profile. Each edit goes out over the
 * network and is checked in three places: the page, the member's record on the server and
 * UserInfoUtil. The nickname is changed on AccountDataChange, which is pushed onto the same host.
 * The avatar goes through the popup, the photo picker and the crop page in that order, each
 * answering the page that started it for a result.
 */
package com.ralrilin.bhty.account

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.base.page.SecondActivity
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.clickText
import com.ralrilin.bhty.coins.openMeTab
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.ui.custom.AccountData
import com.ralrilin.bhty.ui.custom.AccountDataChange
import com.yalantis.ucrop.UCropActivity
import kotlinx.android.synthetic.main.account_data.*
import kotlinx.android.synthetic.main.account_data_change.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountDataTest : AccountTest() {

    /** The profile shows the member as the stand-in has it; a new nickname and a picture from the album go back to it. */
    @Test
    fun showsProfileAndChangesNicknameAndAvatar() {
        loggedIn("13900000001")
        // The nickname is set only in the server's record, after login, so the page can show it
        // only by loading the profile from the server.
        member("13900000001").addProperty("nickname", "老李")
        val main = openMeTab()
        tap(main.findViewById(R.id.imgFace))
        val host = started(SecondActivity::class.java, main)
        val profile = top(host, AccountData::class.java)
        waitUntil("profile loaded") { profile.customNick.getText() == "老李" }
        assertEquals("13900000001", profile.customTel.getText())
        assertEquals("未认证", profile.customVerify.getText())

        tap(profile.customNick)
        val change = top(host, AccountDataChange::class.java)
        assertEquals("老李", change.edtContent.text.toString())
        type(change.edtContent, "红军老球迷")
        tap(change.btnSave)
        waitToast("操作成功")
        waitUntil("the profile's new nickname") { profile.customNick.getText() == "红军老球迷" }

        assertEquals("红军老球迷", member("13900000001").get("nickname").asString)
        assertEquals("红军老球迷", UserInfoUtil.getInstance().userName)

        tap(profile.llFace)
        // The entry is looked up in the popup the app showed last; it starts PhotoPickerActivity,
        // which pickPicture answers before the crop page is answered.
        clickText(shadowOf(app).latestPopupWindow.contentView, "从相册选择")
        pickPicture(host)
        answer(host, UCropActivity::class.java)
        waitUntil("the new avatar") { profile.imgFace.drawable is BitmapDrawable }
        assertEquals(member("13900000001").get("avatar").asString, UserInfoUtil.getInstance().userFace)
        host.finish()
        // The host is finished first; the me tab is then left and selected again before its avatar
        // is checked.
        for (tab in listOf("首页", "我的")) tap(textView(main.findViewById(R.id.tl_main), tab)!!)
        waitUntil("the me tab's avatar") { main.findViewById<ImageView>(R.id.imgFace).drawable is BitmapDrawable }
    }
}
