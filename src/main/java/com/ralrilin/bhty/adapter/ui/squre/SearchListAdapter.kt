/*
 * Fills each search result row with a circle's name, member count, description, id and cover
 * image. A tap reports the row's adapter position to the caller, which maps it back to its own
 * list.
 */
package com.ralrilin.bhty.adapter.ui.squre

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CircleBean

class SearchListAdapter(mList: MutableList<CircleBean>, var onClick: (Int) -> Unit) : BaseRecyclerAdapter<CircleBean>(R.layout.circle_search_item, mList) {
    override fun convert(helper: MyBaseViewHolder, bean: CircleBean?){
        if (bean!=null) {
            helper.setText(R.id.TvSearchNickName,bean.circle_name)
            helper.setText(R.id.TvSearchMember,bean.circle_mcount)
            helper.setText(R.id.TvSearchBrief,bean.circle_desc)
            helper.setText(R.id.TvSearchId,bean.circle_id)
            helper.showPlaceholderImage(R.id.IvSearchIconMemeber,bean.circle_img)
            val itemView = helper.getView()
            // The tap handler is attached only when the holder returns a root view. Otherwise the
            // row still shows but does not respond to taps.
            if (itemView != null) {
                ViewUtils.setOnClick(itemView){
                    // The position is read at tap time, so it follows any moves since the row was
                    // bound.
                    val position = helper.adapterPosition
                    onClick.invoke(position)
                }
            }
        }
    }
}
