/*
 * Binds each anchor entry into a live-source cell sized from the screen width. The cell shows the
 * anchor's picture, introduction and name, and a click plays the anchor's stream URL.
 */
package com.ralrilin.bhty.adapter.ui.home

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.AnchorBean
import com.ralrilin.bhty.util.MatchNavigator

class LiveSourceAdapter(myList: MutableList<AnchorBean>, var frg: BaseFragment) :
    BaseRecyclerAdapter<AnchorBean>(R.layout.live_source_item, myList) {

     override fun convert(helper: MyBaseViewHolder, bean: AnchorBean?) {
        bean?.let {
            // Cell width is half the screen width minus 10dp; for example, a 1080px screen at
            // density 3 gives 540 - 30 = 510px.
            val mWidth = ScreenUtils.getScreenWidth() / 2- SizeUtils.dp2px(10f)
            // Keeps a 178:101 ratio using integer division, so a width of 510 gives a height of
            // 510 * 101 / 178 = 289.
            val mHeight = mWidth * 101 / 178
            helper.setViewLayout(R.id.ivContent, mWidth, mHeight)
            helper.setViewLayout(R.id.rlContent, mWidth, mHeight)
            helper.showPlaceholderImage(R.id.ivContent, bean.anchor_pic)
            helper.setText(R.id.tvContent, bean.anchor_introduction)
            helper.setText(R.id.tvUserName, bean.anchor_name)
            helper.setViewClick {
                MatchNavigator.play(bean.anchor_url)
            }
        }
    }

}
