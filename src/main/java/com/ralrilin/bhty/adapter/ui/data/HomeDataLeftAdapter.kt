/*
 * Binds each EventBean to a row of the left list, showing its event_name and highlighting only the
 * row whose adapter position equals index. A tap stores that row's position in index, rebinds
 * every row so the old highlight clears, then hands the bean to onClick.
 */
package com.ralrilin.bhty.adapter.ui.data

import android.graphics.Color
import android.view.View
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.setOnClickAction
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean

/**
 * @description 首页数据左侧列表adapter
 */
class HomeDataLeftAdapter(myList: MutableList<EventBean>,
                          frg: BaseFragment,
                          var onClick: (EventBean) -> Unit) :
    BaseRecyclerAdapter<EventBean>(R.layout.home_data_left_item, myList) {
    var frg: BaseFragment

    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted before any
     * tap, and it changes only on a tap.
     */
    var index = 0

    init {
        this.frg = frg
    }

    /**
     * 加载数据
     */
    override fun convert(helper: MyBaseViewHolder, bean: EventBean?) {
        if (bean == null) return
        helper.setText(R.id.tvLeftName, bean.event_name)
        // Both branches set visibility, background and text colour, because a recycled holder
        // would otherwise keep the previous row's look.
        if (index == helper.adapterPosition) {
            helper.setViewVisibility(R.id.viewLeftSelect, View.VISIBLE)
            helper.setBackgroundColor(com.base.R.id.rlContent, Color.parseColor("#FFFFFF"))
            helper.setTextColor(R.id.tvLeftName, 0xFFE60012.toInt())
        } else {
            helper.setViewVisibility(R.id.viewLeftSelect, View.GONE)
            helper.setBackgroundColor(com.base.R.id.rlContent, Color.parseColor("#F8F8F8"))
            helper.setTextColor(R.id.tvLeftName, 0xFF666666.toInt())
        }
        helper.view.setOnClickAction {
            // The position is read at tap time, not bind time, so it matches the row as it stands
            // when tapped.
            index = helper.adapterPosition
            notifyDataSetChanged()
            onClick.invoke(bean)
        }
    }
}
