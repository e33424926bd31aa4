/*
 * Fills the left list from PlayerRankBean items, showing each bean's name and highlighting the
 * single row whose adapter position equals index. Selection moves on tap: the tapped position
 * becomes index, the whole list is rebound so only that row stays highlighted, and then the
 * optional onClick receives the bean. With onClick null, a tap still moves the highlight.
 */
package com.ralrilin.bhty.adapter.ui.data

import android.graphics.Color
import android.view.View
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.setOnClickAction
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.PlayerRankBean

/**
 * @description 首页数据左侧列表adapter
 */
class HomeDataLeftAdapterCustom(myList: MutableList<PlayerRankBean>,
                                frg: BaseFragment,
                                var onClick: ((PlayerRankBean) -> Unit)?) :
    BaseRecyclerAdapter<PlayerRankBean>(R.layout.home_data_left_item, myList) {
    var frg: BaseFragment

    /**
     * Highlighted position, initially 0, so the first row starts selected. Only the click handler
     * changes it.
     */
    var index = 0

    init {
        this.frg = frg
    }

    /**
     * 加载数据
     */
    override fun convert(helper: MyBaseViewHolder, bean: PlayerRankBean?) {
        // A null entry returns early and leaves the row's views untouched.
        if (bean == null) return
        helper.setText(R.id.tvLeftName, bean.name)
        // Selected and unselected styles are both applied in full, because holders are reused
        // across positions.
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
            index = helper.adapterPosition
            // The full rebind is needed to clear the highlight on the previously selected row,
            // which is not otherwise tracked.
            notifyDataSetChanged()
            onClick?.invoke(bean)
        }
    }
}
