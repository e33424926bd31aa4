/*
 * Shows a month calendar that marks each day with a match count and a state, and opens that day's
 * schedule when a marked day with matches is tapped. When the calendar reports a month change,
 * loadSchedules posts a ScheduleLoader to a Handler. The loader's request builds one Calendar per
 * returned day, stores it in schemeCalendars under its toString() key and passes the whole table
 * to the view. onCalendarSelect later looks a tapped day up in the same table by the same key, so
 * both sides depend on Calendar.toString() producing matching strings.
 */
package com.ralrilin.bhty.ui.home

import android.annotation.SuppressLint
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.AppMethods
import com.ralrilin.bhty.util.MatchNavigator
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale

class ScheduleCalendar : BaseFragment(), CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {

    private var firstSelection: Boolean = true
    /**
     * Lets only the first loadSchedules call wait 500 ms; it is cleared on that first call.
     */
    private var firstLoad: Boolean = true
    private var selectedDate: String = ""
    var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    var compactDateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    /**
     * Keyed by Calendar.toString(). It is never cleared, so days loaded for earlier months stay in
     * it, and a reloaded day replaces its old entry.
     */
    private val schemeCalendars: Hashtable<String, Calendar> = Hashtable()
    var time: String = ""

    override fun getLayoutRes(): Int = R.layout.schedule_calendar

    override fun initialize() {
        time = arguments!!.getString("time", "")

        registerEvent()

        setPageTitle("赛程日历")

        requireView().findViewById<CalendarView>(R.id.calendarView).setOnYearChangeListener(this)
        requireView().findViewById<CalendarView>(R.id.calendarView)
            .setOnCalendarSelectListener(this)
        requireView().findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener(this)

        requireView().findViewById<CalendarView>(R.id.calendarView).maxRangeCalendar

        // Moving the month here leads to onMonthChange, which reloads schedules for the new month.
        requireView().findViewById<ImageView>(R.id.imgLeft).setOnClickListener {
            requireView().findViewById<CalendarView>(R.id.calendarView).scrollToPre(true)
        }

        requireView().findViewById<ImageView>(R.id.imgRight).setOnClickListener {
            requireView().findViewById<CalendarView>(R.id.calendarView).scrollToNext(true)
        }
    }

    override fun onYearChange(year: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun onMonthChange(year: Int, month: Int) {
        requireView().findViewById<TextView>(R.id.tvYear).text = "$year" + "年"
        requireView().findViewById<TextView>(R.id.tvMonthDay).text = "$month" + "月"
        // Passes the values from the event, so the view's current year and month are not read.
        loadSchedules(year,month)
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

        // The first selection event is fired by the view itself, not by the user
        if (firstSelection) {
            firstSelection = false
        } else {

            var millis: Long = calendar!!.timeInMillis
            val date = Date(millis)
            selectedDate = dateFormat.format(date)

            // Days with no loaded entry give null, and the tap is ignored.
            val calendar = schemeCalendars.get("${calendar.toString()}")

            if (calendar != null) {
                val scheme = calendar.scheme

                // Scheme looks like "<count>场_<state>"; strip the trailing unit from the count
                val matchCount = scheme.split("_")[0].substring(0, scheme.split("_")[0].length - 1)
                if (matchCount.toInt() != 0) {
                    MatchNavigator.openDaySchedule(this, selectedDate)
                }
            }
        }
    }

    private inner class ScheduleLoader(
        private val teamIds: List<String>,
        private val dateKey: String
    ) : Runnable {

        override fun run() {

            requestNet(
                Retrofits.getApi().getEventCalendar(
                    teamIds[0],
                    teamIds[1]
                ), response@{

                    // The request callback passes a list with one entry per day, and each entry's
                    // datetime is split as year-month-day.
                    it.forEach { matchData ->

                        val yearMonthDate: List<String> = matchData.datetime.split("-")

                        val matchDateRelation = AppMethods.compareDate(matchData.datetime, dateKey)


                        var matchCountDesc: String =
                            matchData.schedule_count.toString() + "场"
                        // is_schedule "0" with a count of 0 gives NoMatch. "0" with a count above
                        // 0 gives NoFocusMatch. Any other is_schedule value gives HaveFocusMatch,
                        // whatever the count.
                        var scheduledState: String =
                            if (matchData.is_schedule == "0") {
                                if (matchData.schedule_count == 0) {
                                    "NoMatch"
                                } else {//有赛事，未关注
                                    "NoFocusMatch"

                                }
                            } else {
                                "HaveFocusMatch"
                            }

                        // When compareDate returns 1 for this date against dateKey, both the state
                        // and the count are overwritten. This makes the tap handler treat the day
                        // as empty.
                        if (matchDateRelation == 1)//有比赛，但已过期
                        {
                            scheduledState = "NoMatch"
                            matchCountDesc = "0" + "场"
                        }

                        val calendar = buildCalendar(
                            yearMonthDate[0].toInt(),
                            yearMonthDate[1].toInt(),
                            yearMonthDate[2].toInt(),
                            color = 0xFFFFFF,
                            scheme = matchCountDesc + "_" + scheduledState
                        )

                        AppLogger.getLogger()
                            .info(calendar.toString() + "   " + calendar.getScheme())

                        schemeCalendars[calendar.toString()] = calendar
                    }
                    // The whole accumulated table is handed over after every response, not just
                    // this month's days.
                    requireView().findViewById<CalendarView>(R.id.calendarView)
                        .setSchemeDate(schemeCalendars)
                }, true
            )
        }
    }

    private fun loadSchedules(
        year: Int = requireView().findViewById<CalendarView>(R.id.calendarView).curYear,
        month: Int = requireView().findViewById<CalendarView>(R.id.calendarView).curMonth
    ) {
        // The comma-separated result must have at least two parts, because ScheduleLoader reads
        // indexes 0 and 1.
        val teamIds = AppMethods.getMonthRange(year, month).split(",")

        // Becomes the loader's dateKey, which each match date is compared against.
        val today = AppMethods.getDateString(null)

        // The first load is delayed so the calendar view can finish its setup
        Handler().postDelayed(
            ScheduleLoader(teamIds, today), if (firstLoad) {
                firstLoad = false
                500L
            } else 0L
        )
    }

    /**
     * Sets only the year, month, day, color and scheme fields. Its toString() output becomes the
     * lookup key that onCalendarSelect must reproduce.
     */
    private fun buildCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        scheme: String
    ): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = scheme

        return calendar
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
