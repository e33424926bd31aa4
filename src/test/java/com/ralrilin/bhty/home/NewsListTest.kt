/*
 * Goes from the recommended feed's 每日精选 heading to its "更多" link and checks the picks list it
 * opens. The link is found by climbing from the heading's text view up to rlMore. The football
 * tab's texts are read from the current pager fragment's view, and certain items must not appear
 * there.
 */
package com.ralrilin.bhty.home

import android.support.v4.view.ViewPager
import android.view.View
import com.base.page.SecondActivity
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.coins.textView
import com.ralrilin.bhty.coins.texts
import org.junit.Assert.assertFalse
import org.junit.Test

/** "更多" of the daily picks opens 每日精选, its football tab listing the football picks. */
class NewsListTest : AppTest() {

    @Test
    fun dailyPicksListShowsTheSportsPicks() {
        val main = launch(MainActivity::class.java)
        waitUntil("the recommended feed") { main.texts().contains("每日精选") }
        var more: View = textView(main.window.decorView, "每日精选")!!
        // Climbs parents until the rlMore view. A text with no such ancestor would fail on the
        // cast past the root.
        while (more.id != R.id.rlMore) more = more.parent as View
        more.performClick()
        val page = follow(main, SecondActivity::class.java)
        val pager = page.findViewById<ViewPager>(R.id.vp)
        // Reads the fragment at the pager's current item again on each call. view!! throws until
        // that fragment has its view.
        val football = { texts((pager.adapter as MyPagerAdapter).getItem(pager.currentItem).view!!) }
        waitUntil("the football picks") { football().contains("哈兰德破门德布劳内制胜，曼城2-1力克利物浦") }
        val shown = football()
        // Neither of these two items is listed on the football tab.
        assertFalse(shown.toString(), shown.contains("詹姆斯三双边缘，湖人险胜勇士"))
        assertFalse(shown.toString(), shown.contains("中超前瞻：海港主场迎战国安"))
    }
}
