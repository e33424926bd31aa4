/*
 * Shows each string of the list in the tvContent view of a player_count_bottom_item row.
 */
package com.ralrilin.bhty.adapter.ui.match

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R

class PlayCountBottomAdapter(myList: ArrayList<String>, var frg: BaseFragment) :
    BaseRecyclerAdapter<String>(R.layout.player_count_bottom_item, myList) {
    override fun convert(helper: MyBaseViewHolder, item: String?) {
        bindText(helper, item)
    }

    protected fun bindText(helper: MyBaseViewHolder, item: String?) {
        // A null item leaves tvContent untouched, so a recycled row keeps whatever text it showed
        // before.
        item?.let {
            helper.setText(R.id.tvContent, it)
        }
    }
}
