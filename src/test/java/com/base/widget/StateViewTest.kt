/*
 * Checks StateView's states over the content view it was given. Loading, empty and error each hide
 * the content, and a tap on the error view calls the retry listener. setUp puts a TextView and the
 * StateView side by side in one FrameLayout and passes the TextView to setContentView; the
 * assertions on content's visibility rely on that link.
 */
package com.base.widget

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateViewTest {

    private lateinit var content: TextView
    private lateinit var stateView: StateView

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        content = TextView(activity)
        content.text = "list"
        stateView = StateView(activity)
        root.addView(content)
        root.addView(stateView)
        activity.setContentView(root)
        stateView.setContentView(content)
    }

    @Test
    fun anEmptyLoadShowsTheEmptyTextInsteadOfTheContent() {
        stateView.setEmptyText("暂无比赛")
        // showLoading hides the content while the loading view is shown.
        stateView.showLoading()
        assertEquals(View.VISIBLE, stateView.loadingView.visibility)
        assertEquals(View.GONE, content.visibility)

        stateView.showEmpty()
        // Empty replaces loading: the state view itself is visible, showing the empty text set
        // beforehand, and the content stays hidden.
        assertEquals(View.VISIBLE, stateView.visibility)
        assertEquals(View.VISIBLE, stateView.emptyView.visibility)
        assertEquals(View.GONE, stateView.loadingView.visibility)
        assertEquals("暂无比赛", stateView.emptyView.text.toString())
        assertEquals(View.GONE, content.visibility)
    }

    @Test
    fun aFailedLoadOffersARetryThatCallsTheListener() {
        var retries = 0
        // The listener plays a page whose second request succeeds, so the test can check that
        // showContentView undoes the error state.
        stateView.setRetryListener {
            retries++
            // The page's request succeeds this time.
            stateView.showContentView()
        }
        stateView.showLoadingView()
        stateView.showError()
        assertEquals(View.VISIBLE, stateView.errorView.visibility)
        assertEquals(View.GONE, stateView.loadingView.visibility)
        assertEquals(View.GONE, content.visibility)

        stateView.errorView.performClick()

        assertEquals(1, retries)
        assertEquals(View.VISIBLE, content.visibility)
        // showContentView hides the whole state view and shows the content again.
        assertEquals(View.GONE, stateView.visibility)
    }

    @Test
    fun aRetryShowsLoadingUntilThePageAnswers() {
        var retried = false
        // This listener leaves the state alone, so what follows shows what the tap itself does:
        // the error view goes away and the loading view comes back.
        stateView.setRetryListener { retried = true }
        stateView.showError()
        stateView.errorView.performClick()
        assertEquals(true, retried)
        assertEquals(View.VISIBLE, stateView.loadingView.visibility)
        assertEquals(View.GONE, stateView.errorView.visibility)
    }
}
