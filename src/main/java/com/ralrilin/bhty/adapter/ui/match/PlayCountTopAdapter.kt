/*
 * Binds one TextInfoBean per row into tvContent, choosing its background from isTitle and its text
 * color from isTitle together with isTeamName.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.graphics.Color
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.TextInfoBean

class PlayCountTopAdapter(myList: ArrayList<TextInfoBean>, var frg: BaseFragment) :
    BaseRecyclerAdapter<TextInfoBean>(R.layout.player_count_top_item, myList) {
    override fun convert(helper: MyBaseViewHolder, item: TextInfoBean?) {
       bindItem(helper,item)
    }

    protected fun bindItem(helper: MyBaseViewHolder, item: TextInfoBean?) {
        // A null item skips all binding, so a recycled row keeps its earlier text and colors.
        item?.let {
            if (item.isTitle) {
                helper.setBackgroundColor(R.id.tvContent, Color.parseColor("#F5F5F5"))
            } else {
                helper.setBackgroundColor(R.id.tvContent, Color.parseColor("#FFFFFF"))
            }
            // Both flags are needed, so a title cell that is not a team name still gets #666666
            // text over the #F5F5F5 background.
            if (item.isTitle && item.isTeamName) {
                helper.setTextColor(R.id.tvContent, Color.parseColor("#E60012"))
            } else {
                helper.setTextColor(R.id.tvContent, Color.parseColor("#666666"))
            }
            helper.setText(R.id.tvContent, it.content)
        }


    }
}
