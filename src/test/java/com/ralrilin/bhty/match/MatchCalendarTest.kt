/*
 * Opens the match calendar on today's date, taps today's cell in the month grid and follows the
 * day page that opens, checking that it lists today's four matches. tapToday finds the cell by
 * arithmetic on the current month, not by a view lookup. So it relies on a grid whose weeks start
 * on Sunday, with one row for each week of the month. The tap is retried inside waitUntil, because
 * the day only opens once the month's counts have arrived.
 */
package com.ralrilin.bhty.match

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.base.page.SecondActivity
import com.haibin.calendarview.CalendarView
import com.ralrilin.bhty.AppTest
import com.ralrilin.bhty.MainActivity
import com.ralrilin.bhty.R
import com.ralrilin.bhty.coins.rowTexts
import com.ralrilin.bhty.coins.texts
import com.ralrilin.bhty.util.MatchNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** The match calendar, and the matches of the day tapped in it. */
class MatchCalendarTest : AppTest() {

    /** Taps today's cell of the month grid (weeks from Sunday, 7 cells a row). */
    private fun tapToday(calendar: CalendarView) {
        val grid = (calendar as ViewGroup).getChildAt(0)
        // Drawing the grid once into an off-screen bitmap runs its onDraw before any touch is
        // sent.
        grid.draw(Canvas(Bitmap.createBitmap(grid.width, grid.height, Bitmap.Config.ARGB_8888)))
        val now = Calendar.getInstance()
        val first = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        // The index counts the blank cells before the 1st, plus the day: if the 1st is a Wednesday
        // (offset 3) and today is the 10th, the index is 3 + 9 = 12, which is row 1, column 5.
        val index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + now.get(Calendar.DAY_OF_MONTH) - 1
        // Rows round the cells in use up to whole weeks: offset 3 and 31 days give (3 + 31 + 6) /
        // 7 = 5.
        val rows = (first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + now.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7
        // The tap lands in the middle of the cell, half a cell in from its left and top edges.
        val x = (index % 7 + 0.5f) * grid.width / 7
        val y = (index / 7 + 0.5f) * grid.height / rows
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make one click on the grid.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun tappingTodayListsTodaysMatches() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Calendar.getInstance().time)
        val main = launch(MainActivity::class.java)
        MatchNavigator.openCalendar(main, today)
        val calendarPage = follow(main, SecondActivity::class.java)
        val now = Calendar.getInstance()
        // The month title is the first text ending in 月; MONTH is zero-based, hence the + 1.
        assertEquals("${now.get(Calendar.MONTH) + 1}月", texts(calendarPage.window.decorView).first { it.endsWith("月") })

        // a day opens once its match count has come in
        val calendar = calendarPage.findViewById<CalendarView>(R.id.calendarView)
        waitUntil("today's matches to open") {
            // the calendar asks for the month's counts half a second after it opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            tapToday(calendar)
            // peek does not consume the started intent, which follow then takes.
            shadowOf(calendarPage).peekNextStartedActivity() != null
        }
        val day = follow(calendarPage, SecondActivity::class.java)
        val list = day.findViewById<RecyclerView>(R.id.rvCustom)
        waitUntil("today's four matches") { list.adapter?.itemCount == 4 }
        assertTrue(texts(day.window.decorView).contains(today))
        val rows = rowTexts(list)
        assertTrue(rows.toString(), rows.containsAll(listOf("皇家马德里", "阿森纳", "山东泰山", "凯尔特人")))
    }
}
