/*
 * Checks that FastClickAspect lets one click of the title bar's right button through and drops a
 * second click within FAST_CLICK_INTERVAL. RightButtonFragment is hosted in SecondActivity, which
 * the intent names through "frag" and "bundle". Its onRightClick only counts calls, so the count
 * shows how many clicks got through.
 */
package com.base.aspect

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.base.R
import com.base.fragment.BaseFragment
import com.base.page.SecondActivity
import com.base.widget.CustomTitle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A page whose title bar has a right button: BaseFragment's own listener calls onRightClick. */
class RightButtonFragment : BaseFragment() {
    var clicks = 0

    override fun getLayoutRes() = R.layout.second_page_layout

    override fun initialize() {}

    override fun onRightClick() {
        clicks++
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FastClickAspectTest {

    @Test
    fun secondClickWithinTheIntervalIsDropped() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SecondActivity::class.java)
                .putExtra("frag", RightButtonFragment::class.java).putExtra("bundle", android.os.Bundle())
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs whatever was posted, so the fragment is attached and can be found by its class
        // name.
        val activity = Robolectric.buildActivity(SecondActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag(RightButtonFragment::class.java.name) as RightButtonFragment
        val right = fragment.view!!.findViewById<CustomTitle>(R.id.titleLayout).tvRight

        right.performClick()
        right.performClick()
        assertEquals(1, fragment.clicks)

        // Real time passes here, 50 ms beyond the interval, so the next click counts again; the
        // test therefore lasts at least that long.
        Thread.sleep(FastClickAspect.FAST_CLICK_INTERVAL + 50L)
        right.performClick()
        assertEquals(2, fragment.clicks)
    }
}
