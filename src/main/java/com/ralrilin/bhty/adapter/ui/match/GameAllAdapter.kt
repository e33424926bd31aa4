/*
 * Shows basketball and football matches in one list. The delegate reads each MultiBean's multiType
 * to pick a layout, and convert dispatches on that same view type to MatchBasketballItem or
 * MatchFootballItem, passing the context, fragment and this adapter.
 */
package com.ralrilin.bhty.adapter.ui.match

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean

class GameAllAdapter(mList: List<MultiBean>,var frg: BaseFragment? = null) : BaseMultiRecyclerAdapter<MultiBean>(mList) {
    init {
        multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {
            override fun getItemType(t: MultiBean): Int {
                return t.multiType
            }
        }
        // The type numbers here must match the branches in convert: 34 is football, 33 basketball.
        multiTypeDelegate
            .registerItemType(34, R.layout.match_football_item_1)
            .registerItemType(33, R.layout.item_basketball)
    }

    override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
        // frg defaults to null, so frg!! throws on any bound row unless a fragment was given;
        // other view types bind nothing.
        when (helper.itemViewType) {
            33 -> MatchBasketballItem(
                helper,
                item,
                mContext,
                frg!!,this
            )    //篮球赛事item
            34 -> MatchFootballItem(
                helper,
                item,
                mContext,
                frg!!,this
            )    //足球赛事item
        }
    }
}
