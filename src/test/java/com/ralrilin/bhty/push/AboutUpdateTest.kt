/*
 * Tests two flows from the me tab. 关于我们 opens a WebViewActivity on the server's about page. The
 * settings page's update check reads the code in the server's app_version entry: with 25 it
 * expects 没有新版本, and with 26 an offer for 3.0.4. Confirming the offer downloads the file and
 * starts an ACTION_VIEW activity. The content Uri it receives must read back the same bytes as the
 * url in app_version.
 */
package com.ralrilin.bhty.push

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.openMeTab
import com.ralrilin.bhty.coins.root
import com.ralrilin.bhty.coins.tap
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.ui.WebViewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

class AboutUpdateTest : AppTest() {

    /** 关于我们 on the me tab opens the about page. */
    @Test
    fun aboutPageFromTheMeTab() {
        loggedIn()
        val main = openMeTab()
        tap(main.findViewById(R.id.llAbout))
        val page = follow(main, WebViewActivity::class.java)
        assertNotNull(textView(page.root(), "关于我们"))
        // The url extra must be the about page built on server.baseUrl().
        assertEquals(server.baseUrl() + "page/about.html", page.intent.getStringExtra("url"))
    }

    /** The version check in the settings: the same version says none, a newer one offers the update, 立即升级 downloads it and opens the installer. */
    @Test
    fun updateCheckInTheSettings() {
        loggedInAsSeedMember()
        val main = openMeTab()
        tap(main.findViewById(R.id.ivset))
        val page = follow(main, SecondActivity::class.java)
        val check = page.findViewById<android.view.View>(R.id.customCheatUpdate)
        val version = server.store.data.getAsJsonObject("app_version")
        // The store is changed in place between taps, so each check reads the code current at that
        // moment.
        version.addProperty("code", 25)
        tap(check)
        waitUntil("no new version") { ShadowToast.getTextOfLatestToast() == "没有新版本" }

        version.addProperty("code", 26)
        tapAgain(check)
        waitUntil("the update offer") {
            ShadowAlertDialog.getLatestAlertDialog()?.let { textView(it.window!!.decorView, "是否升级到3.0.4版本？") } != null
        }

        // The device's package installer, which (since Android 7) takes an APK as a content Uri
        val installer = ComponentName("com.android.packageinstaller", "InstallStart")
        // Robolectric's package manager has no installer activity until one is added; the filter
        // matches APK-typed content Uris with the default category, which startActivity needs to
        // resolve an implicit intent.
        shadowOf(app.packageManager).addActivityIfNotPresent(installer)
        shadowOf(app.packageManager).addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive")
                .apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content") })
        // The positive button of the offer dialog starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The wait uses peek, so the intent stays in place for the next line to take.
        waitUntil("the installer") { shadowOf(page).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val apk = shadowOf(page).nextStartedActivity.data!!
        // The installer's Uri must give exactly the bytes at app_version's url, which are fetched
        // directly for the comparison.
        assertArrayEquals(URL(version["url"].asString).readBytes(), app.contentResolver.openInputStream(apk)!!.use { it.readBytes() })
    }
}
