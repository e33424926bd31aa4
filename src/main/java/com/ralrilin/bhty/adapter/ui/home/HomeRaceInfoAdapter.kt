/*
 * Supplies the home_race_info_item layout for each EventBean and keeps the hosting fragment in
 * frg; convert sets nothing on the row.
 */
package com.ralrilin.bhty.adapter.ui.home

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean

class HomeRaceInfoAdapter(myList: MutableList<EventBean>, frg: BaseFragment) :
    BaseRecyclerAdapter<EventBean>(R.layout.home_race_info_item, myList) {
    var frg = frg

    override fun convert(helper: MyBaseViewHolder, data: EventBean?) {
    }
}
