/*
 * Multi-type list adapter that picks each row's layout from the item's multiType and hands binding
 * to a per-type helper class. Types 401, 402 and 403 pass the fragment through, so lists holding
 * those rows need frg set even though it defaults to null.
 */
package com.ralrilin.bhty.ui.match

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean

class PlayAdapter(mList: List<MultiBean>,var frg:BaseFragment?=null) :
        BaseMultiRecyclerAdapter<MultiBean>(mList) {

    init {
        multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {
            override fun getItemType(entity: MultiBean): Int {
                return entity.multiType
            }
        }.registerItemType(404, R.layout.item_player_name)
                .registerItemType(401, R.layout.item_player_change)
                .registerItemType(61, R.layout.circle_detail_post_head)
                .registerItemType(2, R.layout.divider_normal)
                .registerItemType(402, R.layout.item_player_rv_two)
                .registerItemType(403, R.layout.item_player_injury)
    }


    override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
        // Types without a branch below are left unbound by this method.
        when (helper.itemViewType) {
            2 -> {
                // MatchDivider gets neither holder nor item, so the divider row receives no data.
                MatchDivider()
            }
            404 -> {
                PlayerTeamItemView(helper,item)
            }
            401 -> {
                // frg!! throws here if the adapter was created without a fragment.
                PlayerChangeItem(helper,item,mContext,frg!!)
            }
            402 -> {
                PlayerRvAlterItem(helper,item,mContext,frg!!)
            }
            403 -> {
                PlayerInjuryItem(helper,item,mContext,frg!!)
            }
            61 -> {
                PlayerTitleItem(helper,item)
            }
        }
    }


}
