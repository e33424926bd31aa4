/*
 * Binds a football event row: it sets the time label, makes the centre block visible, and gives
 * the left and right nested lists their own FootBallEventItemAdapter, passing true for the left
 * and false for the right.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.view.View
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.FootballEventMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.TimeBean

class FootballEventItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        val inforBean = (item as FootballEventMulti)
        helper?.setText(R.id.tvTime, "1")
        if (helper?.adapterPosition == 0) {
            helper?.setViewVisibility(R.id.rlCenter, View.VISIBLE)
        }else {
            helper?.setViewVisibility(R.id.rlCenter, View.VISIBLE)

        }
        // A new adapter is built on every bind, so no nested list state carries over to a recycled
        // row.
        helper?.setAdapter(R.id.rvLeft, mContext, 0, FootBallEventItemAdapter(mutableListOf(TimeBean(), TimeBean()), frg, true))
        helper?.setAdapter(R.id.rvRight, mContext, 0, FootBallEventItemAdapter(mutableListOf(TimeBean(), TimeBean()), frg, false))
    }

    companion object {
        const val viewId: Int = R.layout.foot_ball_event_item
    }
}
