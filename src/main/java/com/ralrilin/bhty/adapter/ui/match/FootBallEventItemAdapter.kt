/*
 * Renders football event rows from TimeBean items, with the avatar side fixed for the whole
 * adapter by isLeft.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.view.View
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.TimeBean
import com.ralrilin.bhty.util.TestData

class FootBallEventItemAdapter(myList: List<TimeBean>, var frg: BaseFragment,var isLeft : Boolean) :
    BaseRecyclerAdapter<TimeBean>(R.layout.foot_ball_item_item, myList) {

    override fun convert(helper: MyBaseViewHolder, data: TimeBean) {
        // true shows only the right avatar and false only the left, so exactly one side is visible
        // per row.
        if(isLeft){
            helper.setViewVisibility(R.id.ivAvatarLeft,View.GONE)
            helper.setViewVisibility(R.id.ivAvatarRight,View.VISIBLE)
        }else{
            helper.setViewVisibility(R.id.ivAvatarLeft,View.VISIBLE)
            helper.setViewVisibility(R.id.ivAvatarRight,View.GONE)
        }
        // Both avatars get a random TestData picture, the hidden one too, so the visible side is
        // filled whichever isLeft is.
        helper.showPlaceholderImage(R.id.ivAvatarRight, TestData.getRandomPic())
        helper.showPlaceholderImage(R.id.ivAvatarLeft, TestData.getRandomPic())

        helper.setText(R.id.tv_time,"1")
    }
}
