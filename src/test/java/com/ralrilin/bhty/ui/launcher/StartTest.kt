/*
 * Covers the launcher's routes and the main page's tab fragments. On a first run, with no guide
 * flag stored for this version, the launcher goes through a seven-page guide where the league page
 * and two team pages each need a pick; it ends by starting MainActivity and then the login action
 * with the picked team ids. With the flag stored, the launcher goes straight to MainActivity. The
 * first such start keeps the advert and caches its picture, so a second start shows a counted-down
 * skip button and a third hides it.
 */
package com.ralrilin.bhty.ui.launcher

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.base.BaseApplication
import com.base.config.getShowGuideKey
import com.base.config.getVersion
import com.blankj.utilcode.util.SPUtils
import com.flyco.tablayout.CommonTabLayout
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.util.MyLocalDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class StartTest : AppTest() {

    /**
     * Both storage permissions are granted before every test, as by a user who allows them.
     */
    @Before
    fun allowStorage() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * Idles the main looper for 1100 ms after launch, a little past one second, so work the
     * launcher posts for that span has run.
     */
    private fun launcherAfterOneSecond(): LauncherActivity {
        val launcher = launch(LauncherActivity::class.java)
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        return launcher
    }

    /**
     * Finds a team's id by its shown name in the store's "teams" array. first throws if no team
     * has that name.
     */
    private fun teamId(name: String) = server.store.data.getAsJsonArray("teams").map { it.asJsonObject }
            .first { it["team_name"].asString == name }["team_id"].asString

    @Test
    fun firstRunGoesThroughTheGuideAndSendsThePickedTeamsOn() {
        val guide = follow(launcherAfterOneSecond(), GuidePageActivity::class.java)
        val banner = guide.findViewById<BGABanner>(R.id.banner_guide_content)
        // Seven pages are expected. The steps below use index 4 for leagues and 5 and 6 for the
        // two team pages.
        waitUntil("the guide's pages") { banner.itemCount == 7 }
        // Moves the banner to position, runs pending main-looper work, and returns that page's
        // view from the pager adapter, so pages not on screen can be reached.
        fun page(position: Int): View {
            banner.currentItem = position
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return banner.viewPager.adapter!!.instantiateItem(banner.viewPager, position) as View
        }

        // the leagues page asks for a pick before going on
        val leagues = page(4)
        leagues.findViewById<View>(R.id.rvgSelect).performClick()
        assertEquals("请选择喜欢的联赛", ShadowToast.getTextOfLatestToast())
        // Tapping the first league row picks it, so the second press of select moves the banner on
        // to page 5.
        leagues.findViewById<RecyclerView>(R.id.rvPhoto).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        tapAgain(leagues.findViewById(R.id.rvgSelect))
        assertEquals(5, banner.currentItem)

        // The team names are read back from the views, so the expected ids follow whichever teams
        // the pages list.
        val basketball = page(5).findViewById<TextView>(R.id.rvg1)
        basketball.performClick()
        page(5).findViewById<View>(R.id.rvgSelect).performClick()
        val football = page(6).findViewById<TextView>(R.id.rvg2)
        football.performClick()
        page(6).findViewById<View>(R.id.rvgSelect).performClick()

        assertTrue(guide.isFinishing)
        // the login page over the main page (the last started comes first)
        val login = shadowOf(app).nextStartedActivity
        assertEquals("com.ralrilin.bhty.Login", login.action)
        // ids joins the two team ids with a comma, basketball's first. For ids 11 and 22 it would
        // read "11,22".
        assertEquals(teamId(basketball.text.toString()) + "," + teamId(football.text.toString()), login.getStringExtra("ids"))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSecondStartOfTheDayShowsTheAdvertOnce() {
        // Marks the guide as seen for the current version, so the launcher skips it.
        SPUtils.getInstance(getShowGuideKey()).put(getVersion(), 1)
        follow(launcherAfterOneSecond(), MainActivity::class.java)
        // the first start keeps the advert and its picture
        waitUntil("the advert's picture kept") {
            MyLocalDataUtil.getInstance().adBean?.let { BaseApplication.getProxy().getProxyUrl(it.advertising_pic).startsWith("file:") } == true
        }

        // The second launch is not idled before the read, so the skip text shows its starting
        // count.
        val second = launch(LauncherActivity::class.java)
        val skip = second.findViewById<TextView>(R.id.tvPass)
        assertEquals(View.VISIBLE, skip.visibility)
        // The countdown starts at 3 and drops by one each second: after 1 s it reads "2跳过".
        assertEquals("3跳过", skip.text.toString())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("2跳过", skip.text.toString())
        second.findViewById<View>(R.id.imgAd).performClick()
        assertEquals("http://127.0.0.1:18080/page/live.html", shadowOf(second).nextStartedActivity.getStringExtra("url"))
        // the page goes on to the tabs when left: the countdown's end only closes the launcher
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(second.isFinishing)
        assertNull(shadowOf(second).nextStartedActivity)

        val third = launch(LauncherActivity::class.java)
        // By this test's name the advert shows once a day, so the third start leaves tvPass gone.
        assertEquals(View.GONE, third.findViewById<View>(R.id.tvPass).visibility)
    }

    @Test
    fun laterRunGoesStraightToTheTabs() {
        SPUtils.getInstance(getShowGuideKey()).put(getVersion(), 1)
        val main = follow(launcherAfterOneSecond(), MainActivity::class.java)
        val tabs = main.findViewById<CommonTabLayout>(R.id.tl_main)
        val pages = main.supportFragmentManager.fragments
        assertTrue(pages.size > 1)
        // Page 1 must start hidden behind the first tab's page.
        assertTrue(pages[1].isHidden)
        ((tabs.getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        assertEquals(1, tabs.currentTab)
        assertTrue(pages[0].isHidden)
        assertTrue(pages[1].isVisible)
    }

    /** MainActivity made again (as when the screen turns) keeps one page a tab, one of them shown. */
    @Test
    fun aRecreatedMainKeepsOnePageATab() {
        // setup runs create, start and resume; recreate then destroys and rebuilds the activity,
        // as a configuration change does.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.recreate()
        // Only fragments placed in fl_container count. Six must remain with exactly one not
        // hidden, so pages added again beside the restored ones would fail this.
        val pages = controller.get().supportFragmentManager.fragments.filter { it.id == R.id.fl_container }
        assertEquals(6, pages.size)
        assertEquals(1, pages.count { !it.isHidden })
    }
}
