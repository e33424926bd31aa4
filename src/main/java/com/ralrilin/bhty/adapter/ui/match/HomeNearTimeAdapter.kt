package com.ralrilin.bhty.adapter.ui.match

import android.graphics.Color
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.TimeBean

/**
 * A row of days (MM-dd over the weekday); the day at [index] is marked, and picking another day
 * marks it and hands its yyyy-MM-dd to [onSelect].
 */
class HomeNearTimeAdapter(list: List<TimeBean>, var frg: BaseFragment, val onSelect: (String) -> Unit) :
        BaseRecyclerAdapter<TimeBean>(R.layout.home_near_time_item, list) {

    var index = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: MyBaseViewHolder, item: TimeBean) {
        val position = getDataPosition(helper)
        helper.setText(R.id.tvDay, item.time1)
        helper.setText(R.id.tvWeek, item.time2)
        val color = if (position == index) Color.parseColor("#E61E1E") else Color.parseColor("#333333")
        helper.setTextColor(R.id.tvDay, color)
        helper.setTextColor(R.id.tvWeek, color)
        helper.setViewClick {
            if (getDataPosition(helper) != index) {
                index = getDataPosition(helper)
                onSelect(item.time3)
            }
        }
    }
}
