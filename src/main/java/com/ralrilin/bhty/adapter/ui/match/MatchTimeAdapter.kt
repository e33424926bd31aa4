/*
 * Shows a row of date tabs, sizing each tab from the screen width and swapping in a today label
 * when an item's time1 contains the current month-day. The tab whose layout position equals index
 * is highlighted. A tap, or a call to changeIndex, moves index and redraws every row. A tap also
 * passes the item's time3 to the selectTime callback. index is the only shared state, and it is
 * read on every bind.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.view.View
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.clickDelay
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.TimeBean
import java.util.Calendar

class MatchTimeAdapter(myList: MutableList<TimeBean>,
                       var frg: BaseFragment,
                       var selectTime: ((timeUrl: String) -> Unit)) :
    BaseRecyclerAdapter<TimeBean>(R.layout.item_matchtime, myList) {

    /**
     * Position of the highlighted tab; it starts at 0, so the first item is highlighted until a
     * tap or changeIndex moves it.
     */
    var index = 0

    override fun convert(helper: MyBaseViewHolder, bean: TimeBean) {
        bindTimeItem(helper, bean)
    }

    protected fun bindTimeItem(helper: MyBaseViewHolder, bean: TimeBean) {
        // Up to 7 days share the screen width; more scroll with 6.5 visible at once
        var width = 0
        if (data.size <= 7) {
            // Example: on a 1080-pixel-wide screen with 5 items each tab is 216 wide, while with
            // 10 items the else branch gives 1080 / 6.5 = 166.
            width = ScreenUtils.getScreenWidth() / data.size
        } else {
            width = (ScreenUtils.getScreenWidth().toDouble() / 6.5).toInt()
        }
        helper.setText(R.id.tvTime1, bean.time1)
        helper.setText(R.id.tvTime2, bean.time2)

        val instance = Calendar.getInstance()
        val month = instance.get(Calendar.MONTH) + 1
        val day = instance.get(Calendar.DAY_OF_MONTH)

        // The day is zero-padded but the month is not, so March 5 gives "3-05", and time1 must
        // contain the date in that form to be treated as today.
        var time = "${month}-${day}"
        if (day < 10) {
            time = "${month}-0${day}"
        }

        if (bean.time1.contains(time)) {
            helper.setViewVisibility(R.id.TvToday, View.VISIBLE)
            helper.setViewVisibility(R.id.LlTime, View.GONE)
        } else {
            helper.setViewVisibility(R.id.TvToday, View.GONE)
            helper.setViewVisibility(R.id.LlTime, View.VISIBLE)
        }

        // Highlighting follows index, not the data, so it stays on the same position even if the
        // list contents change.
        if (index == helper.layoutPosition) {
            // TvToday is recolored only for today's item, since that is the only item where it is
            // shown.
            if (bean.time1.contains(time)) {
                helper.setTextColor(R.id.TvToday, 0xFFE60012.toInt())
            }
            helper.setTextColor(R.id.tvTime1, 0xFFE60012.toInt())
            helper.setTextColor(R.id.tvTime2, 0xFFE60012.toInt())
            helper.setViewVisibility(R.id.VSelectTime, View.VISIBLE)
        } else {
            if (bean.time1.contains(time)) {
                helper.setTextColor(R.id.TvToday, 0xFF333333.toInt())
            }
            helper.setTextColor(R.id.tvTime1, 0xFF333333.toInt())
            helper.setTextColor(R.id.tvTime2, 0xFF333333.toInt())
            helper.setViewVisibility(R.id.VSelectTime, View.INVISIBLE)
        }

        // index is read from layoutPosition when the tap happens, not when the row was bound.
        helper.view.clickDelay {
            index = helper.layoutPosition
            // Rebinding every row is what removes the highlight from the previously selected tab,
            // not only what adds it to the tapped one.
            notifyDataSetChanged()
            selectTime.invoke(bean.time3)
        }
        helper.setViewLayout(R.id.LlItemTime, width, 0)
    }

    /**
     * Lets outside code move the highlight without firing selectTime.
     */
    fun changeIndex(index: Int) {
        this.index = index
        notifyDataSetChanged()
    }
}
