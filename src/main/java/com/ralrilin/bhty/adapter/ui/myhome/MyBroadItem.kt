/*
 * Wraps a view holder and a MultiBean item, and a companion constant supplies the layout resource
 * id.
 */
package com.ralrilin.bhty.adapter.ui.myhome

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyHomeAdapter
import com.ralrilin.bhty.bean.BannerBean
import com.ralrilin.bhty.bean.MultiBean

class MyBroadItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment, homeAdapter: MyHomeAdapter) {

    init {

        // The cast is unchecked, so any MultiBean other than a BannerBean throws
        // ClassCastException during construction.
        val bean = item as BannerBean
    }


    companion object {
        const val LIVE_USER_LAYOUT = R.layout.home_live_user_adapter
    }
}
