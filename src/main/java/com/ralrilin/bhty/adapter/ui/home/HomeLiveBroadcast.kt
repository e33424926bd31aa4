/*
 * Binds the home list row that shows online streamers. The constructor casts the item to UserList
 * and sets the count label. It fills a horizontal RecyclerView with HomeLiveUserAdapter, and
 * tapping the count opens the live list through MatchNavigator.
 */
package com.ralrilin.bhty.adapter.ui.home

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.UserList
import com.ralrilin.bhty.util.MatchNavigator

class HomeLiveBroadcast(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {
    init {
        val rvCustom: RecyclerView = helper.itemView.findViewById(R.id.rvCustom)
        // Throws ClassCastException if this row is handed any other MultiBean type.
        item as UserList
        helper.setText(R.id.tvNum, item.list.size.toString() + "个主播在线 >")
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvCustom.layoutManager = layoutManager
        rvCustom.adapter = HomeLiveUserAdapter(item.list, frg)

        helper.setViewClick(R.id.tvNum) {
            MatchNavigator.navigator.openLiveList(frg)
        }
    }
}
