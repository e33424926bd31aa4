/*
 * Renders each list item, itself a list of TextInfoBean cells, as one row by inflating a
 * player_count_top_item view per cell into the LlItemTime container. Cells are colored the same
 * way as in PlayCountTopAdapter. Title cells get a #F5F5F5 background and other cells white. Only
 * cells that are both title and team name get #E60012 text.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.TextInfoBean

class PlayCountHorAdapter(
    myList: ArrayList<ArrayList<TextInfoBean>>,
    var frg: BaseFragment
) :
    BaseRecyclerAdapter<ArrayList<TextInfoBean>>(R.layout.custom_recycleview_adapter, myList) {
    override fun convert(helper: MyBaseViewHolder, item: ArrayList<TextInfoBean>?) {
        bindRows(helper, item)
    }

    protected fun bindRows(helper: MyBaseViewHolder, item: ArrayList<TextInfoBean>?) {
        val layout = helper.getView<LinearLayout>(R.id.LlItemTime)
        // Clearing is needed because holders are recycled; without it, cells from an earlier row
        // would pile up beside the new ones. A null row leaves the container empty.
        layout.removeAllViews()
        item?.forEach {
            val layoutResId = LayoutInflater.from(mContext)
                .inflate(R.layout.player_count_top_item, layout, false)
            val textView = layoutResId.findViewById<View>(R.id.tvContent) as TextView
            if (it.isTitle) {
                textView.setBackgroundColor(Color.parseColor("#F5F5F5"))
            } else {
                textView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }
            if (it.isTitle && it.isTeamName) {
                textView.setTextColor(Color.parseColor("#E60012"))
            } else {
                textView.setTextColor(Color.parseColor("#666666"))
            }
            textView.setText(it.content)
            layout.addView(layoutResId)
        }
    }
}
