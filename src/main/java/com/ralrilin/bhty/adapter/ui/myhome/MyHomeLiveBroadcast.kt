package com.ralrilin.bhty.adapter.ui.myhome

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.HomeBroadcastMulit
import com.ralrilin.bhty.bean.MultiBean

/**
 * The banner row at the top of the recommended home page: the banners side by side, each opening
 * its link in the web page.
 */
class MyHomeLiveBroadcast(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        val rvCustom = helper.itemView.findViewById<RecyclerView>(R.id.rvCustom)
        rvCustom.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvCustom.adapter = MyHomeLiveUserAdapter((item as HomeBroadcastMulit).list, frg)
    }
}
