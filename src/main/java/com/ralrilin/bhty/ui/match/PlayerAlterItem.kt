/*
 * List adapter for lineup entries: each row shows the player's shirt number and name and loads the
 * logo as avatar, with the default player icon passed as both image fallbacks; a null bean leaves
 * the row unbound.
 */
package com.ralrilin.bhty.ui.match

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.LineupBean

class PlayerAlterItem(myList: MutableList<LineupBean>, var frg: BaseFragment) :
        BaseRecyclerAdapter<LineupBean>(R.layout.item_player_alter, myList) {

    override fun convert(helper: MyBaseViewHolder, bean: LineupBean?) {
        bean?.apply {
            helper.setText(R.id.mTvPlayerNum,shirt_number)
            helper.setText(R.id.mTvPlayerName,name)
            helper.showPlaceholderImage(R.id.mIvPlayerAvatar,logo,false,R.drawable.icon_player_default,R.drawable.icon_player_default)

        }
    }

}
