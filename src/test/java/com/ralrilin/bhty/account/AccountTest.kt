package com.ralrilin.bhty.account

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.base.page.SecondActivity
import com.base.util.ClickRecord
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.loggedInAsSeedMember
import com.ralrilin.bhty.coins.openMeTab
import com.ralrilin.bhty.ui.custom.AccountSet
import com.ralrilin.bhty.ui.custom.Login
import kotlinx.android.synthetic.main.account_set.rvgLoginOut
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** What the account job tests share: following the screens the app opens, tapping, typing. */
abstract class AccountTest : AppTest() {

    /** The main screen, where the user starts. */
    fun home(): MainActivity = launch(MainActivity::class.java)

    /** The login page as the seed member reaches it from the me tab: settings, log out. */
    fun loginFromMeTab(): Login {
        loggedInAsSeedMember()
        val main = openMeTab()
        tap(main.findViewById(R.id.ivset))
        val host = started(SecondActivity::class.java, main)
        tap(top(host, AccountSet::class.java).rvgLoginOut)
        return started(Login::class.java, host)
    }

    /** The activity the app started last, from any page or by its action, launched. */
    fun <T : Activity> started(cls: Class<T>, from: Activity? = null): T {
        val seen = ArrayList<String?>()
        while (true) {
            val intent = from?.let { shadowOf(it).nextStartedActivity } ?: shadowOf(app).nextStartedActivity
                    ?: throw AssertionError("${cls.name} not started (started: $seen)")
            val name = intent.component?.className
                    ?: app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name
            if (name == cls.name) return launch(cls, intent)
            seen.add(name)
        }
    }

    /** The member's record on the stand-in. */
    fun member(mobile: String): JsonObject = server.store.data.getAsJsonArray("members")
            .map { it.asJsonObject }.first { it.get("mobile").asString == mobile }

    /** The page on top of a fragment host (SecondActivity). */
    @Suppress("UNCHECKED_CAST")
    fun <T : SupportFragment> top(host: SupportActivity, cls: Class<T>): T {
        ShadowLooper.idleMainLooper()
        val page = host.topFragment
        assertEquals(cls, page?.javaClass)
        return page as T
    }

    /** A tap as the user makes it, after the double-tap guards' interval. */
    fun tap(view: View) {
        ClickRecord.lastViewHash = 0
        view.setTag(R.id.click_time, null)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    fun type(view: View, text: String) = (view as EditText).setText(text)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Waits for the toast with this text. */
    fun waitToast(text: String) = waitUntil("toast \"$text\"") { toast() == text }
}
