/*
 * Home-page adapter that shows each anchor's picture and, on tap, opens that anchor's URL page
 * titled with their name, using the stored fragment.
 */
package com.ralrilin.bhty.adapter.ui.home

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.AnchorBean
import com.ralrilin.bhty.util.MatchNavigator

/**
 * 首页直播主播列表  Adapter
 */
class HomeLiveUserAdapter(myList: MutableList<AnchorBean>, frg: BaseFragment) :
    BaseRecyclerAdapter<AnchorBean>(R.layout.home_live_user_adapter, myList) {
    var frg = frg

    override fun convert(helper: MyBaseViewHolder, data: AnchorBean?) {
        val bean = data
        // Null entries are left with whatever the recycled holder showed before.
        if (bean == null) return
        helper.showFaceImage(R.id.imgPhoto, bean.anchor_pic, 2)
        helper.setViewClick {
            MatchNavigator.navigator.openPage(frg, bean.anchor_url, bean.anchor_name)
        }
    }
}
