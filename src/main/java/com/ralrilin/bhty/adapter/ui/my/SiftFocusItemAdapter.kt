/*
 * Renders each EventBean as a fixed-size chip that shows and toggles its selection for the
 * personalised filter of followed events. convert sets the chip size, then paints white text on
 * orange or black text on white from item.select. A tap flips item.select, repaints the chip and
 * emits the item on the "siftMatchOfFocus" Apollo channel. The list's beans are the shared
 * selection state that listeners read.
 */
package com.ralrilin.bhty.adapter.ui.my

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.roundview.RoundLinearLayout
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean
import com.lorsalix.apollo.core.Apollo

/** "我的关注"个性化筛选 **/

class SiftFocusItemAdapter(myList: ArrayList<EventBean>, var frg: BaseFragment) : BaseRecyclerAdapter<EventBean>(R.layout.item_siftmatch_item, myList) {

    /** 绑定数据 **/
    override fun convert(helper: MyBaseViewHolder, item: EventBean) {
        /** 设置layout的参数 **/
        val rlLayout = helper.getView<View>(R.id.tvBackground) as RoundLinearLayout
        val tvTitle =  helper.getView<View>(R.id.tv) as TextView
        // Three chips fit per row after a 70dp margin, each less 10dp of spacing; e.g. 1080px wide
        // with 210px and 30px gives (1080-210)/3-30 = 260px.
        val width = (ScreenUtils.getScreenWidth() -  SizeUtils.dp2px(70f))/3 - SizeUtils.dp2px(10f)
        CommonMethods.setViewLayoutParams(rlLayout, width, SizeUtils.dp2px(34f))
        helper.setText(R.id.tv, item.event_name)

        // Colours come from item.select on every bind, so a recycled view never keeps a previous
        // item's highlight.
        if (item.select) {
            tvTitle.setTextColor(getColor(R.color.white))
            rlLayout.delegate.backgroundColor = Color.parseColor("#FFAB1A")
        } else {
            tvTitle.setTextColor(getColor(R.color.black))
            rlLayout.delegate.backgroundColor = Color.parseColor("#FFFFFF")
        }
        /** 事件监听 **/
        helper.setViewClick(R.id.tvBackground) {
            // The click repaints the view directly and does not call notify, so item.select must
            // be updated here for the next rebind to match.
            var togg = item.select
            if (togg) {
                tvTitle.setTextColor(getColor(R.color.black))
                rlLayout.delegate.backgroundColor = Color.parseColor("#FFFFFF")
                item.select = false
            } else {
                tvTitle.setTextColor(getColor(R.color.white))
                rlLayout.delegate.backgroundColor = Color.parseColor("#FFAB1A")
                item.select = true
            }
            // Emitted after the flip, so subscribers receive the item with its new select value.
            Apollo.emit("siftMatchOfFocus", item)
        }
    }
}
