package com.ralrilin.bhty.util

import android.content.Context
import android.content.Intent
import com.base.util.UserInfoUtil
import com.bigkoo.pickerview.OptionsPickerView
import com.lorsalix.apollo.core.Apollo
import com.ralrilin.bhty.bean.MsgExtra
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NowTimeBean
import com.ralrilin.bhty.bean.RaceBean
import com.ralrilin.bhty.bean.TimeBean
import com.ralrilin.bhty.config.EventTag
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * App-wide helpers: the day of each page of the match lists, day strips and calendar ranges,
 * the season picker, and what follows loading or clearing the member's info.
 */
object AppMethods {

    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    private fun dayFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Today moved by [days] days.
     */
    private fun dayFromToday(days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, days)
        return calendar.time
    }

    /**
     * The day ("yyyy-MM-dd") that page [page] of a day-by-day match list shows: page 1 is today,
     * each later page one day further back when [before] is true, otherwise one day further on.
     * For example (2, true) is yesterday and (3, false) the day after tomorrow.
     */
    fun getLastRefreshTime(page: Int, before: Boolean): String =
        dayFormat().format(dayFromToday(if (before) 1 - page else page - 1))

    /**
     * The same day as getLastRefreshTime(page, before), as a Date at its midnight.
     */
    fun getAfterLastRefreshTime(page: Int, before: Boolean): Date =
        dayFormat().parse(getLastRefreshTime(page, before))!!

    /**
     * The day that page [page] shows; see getLastRefreshTime.
     */
    fun getTimeByPage(page: Int, before: Boolean): String = getLastRefreshTime(page, before)

    /**
     * The day that page [page] of the followed team's matches shows: page 1 is today.
     */
    fun sportName(page: Int): String = getLastRefreshTime(page, false)

    /**
     * [days] days for a day strip, oldest first: the ones ending today when [past] is true,
     * otherwise the ones starting today. time1 is "MM-dd", time2 the weekday, time3 "yyyy-MM-dd".
     */
    fun getDateList(days: Int, past: Boolean): ArrayList<TimeBean> {
        val list = ArrayList<TimeBean>()
        val monthDay = SimpleDateFormat("MM-dd", Locale.getDefault())
        for (i in 0 until days) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, if (past) i - days + 1 else i)
            list.add(TimeBean(monthDay.format(calendar.time),
                    weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1],
                    dayFormat().format(calendar.time)))
        }
        return list
    }

    /**
     * "yyyy-MM-dd" of [date], or of today when it is null.
     */
    fun getDateString(date: Date?): String = dayFormat().format(date ?: Date())

    /**
     * The first and last day of [month] (1..12) of [year], as "yyyy-MM-dd,yyyy-MM-dd".
     */
    fun getMonthRange(year: Int, month: Int): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        val first = dayFormat().format(calendar.time)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return first + "," + dayFormat().format(calendar.time)
    }

    /**
     * Compares two "yyyy-MM-dd" days: 1 when [date] is before [other], -1 when after, 0 when the
     * same day.
     */
    fun compareDate(date: String, other: String): Int {
        val first = dayFormat().parse(date)!!.time
        val second = dayFormat().parse(other)!!.time
        return when {
            first < second -> 1
            first > second -> -1
            else -> 0
        }
    }

    /**
     * Takes the day [time] out of [list]: its date header and the rows under it, up to the next
     * header. Returns how many rows were taken out, 0 when the list does not show that day, so
     * the caller can put the day's fresh rows in.
     */
    fun findRaceNum(time: Date, list: MutableList<MultiBean>): Int {
        val day = dayFormat().format(time)
        val start = list.indexOfFirst { it is NowTimeBean && it.date != null && dayFormat().format(it.date) == day }
        if (start < 0) return 0
        var end = start + 1
        while (end < list.size && list[end] !is NowTimeBean) end++
        list.subList(start, end).clear()
        return end - start
    }

    /**
     * Brings a page of new rows in line with the rows shown: a match already shown takes the new
     * data there, and its new row is dropped so the match is not listed twice.
     */
    fun updateRaceList(newList: MutableList<MultiBean>, shown: List<MultiBean>) {
        val shownRaces = shown.filterIsInstance<RaceBean>().associateBy { it.race.schedule_id }
        val iterator = newList.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next() as? RaceBean ?: continue
            val old = shownRaces[bean.race.schedule_id] ?: continue
            old.race = bean.race
            iterator.remove()
        }
    }

    /**
     * A bottom picker over [options]; confirming passes the picked option to [onSelect].
     */
    fun <T> createOptionsPicker(context: Context, options: List<T>, onSelect: (T) -> Unit): OptionsPickerView<T> {
        val picker = OptionsPickerView.Builder(context, OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
            onSelect(options[options1])
        }).build<T>()
        picker.setPicker(options)
        return picker
    }

    /**
     * The member's info has been loaded and saved: the screens showing it refresh.
     */
    fun onUserInfoLoaded(context: Context) {
        Apollo.emit(EventTag.UpdateInfo)
    }

    /**
     * Same as onUserInfoLoaded.
     */
    fun join(context: Context) = onUserInfoLoaded(context)

    /**
     * Forgets the logged-in member (key, ids, profile, chat account).
     */
    fun clearLogin(context: Context) {
        UserInfoUtil.getInstance().clearLoginInfo()
    }

    /**
     * A push was clicked: its match opens. [context] may be the application's, so the page starts
     * in a new task.
     */
    fun receiveMsg(context: Context, msg: MsgExtra) {
        context.startActivity(MatchNavigator.matchDetailIntent(context, msg.schedule_nm_id.toString(),
                msg.sport_name, msg.schedule_id.toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
