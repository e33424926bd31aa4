/*
 * Binds TimeBean items to the comment_item_item layout; convert writes nothing into the holder, so
 * each row shows the layout as inflated.
 */
package com.ralrilin.bhty.adapter.ui.match

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.TimeBean

class CommentItemAdapter(myList: MutableList<TimeBean>, frg: BaseFragment) :
    BaseRecyclerAdapter<TimeBean>(R.layout.comment_item_item, myList) {

    var frg: BaseFragment = frg

    override fun convert(helper: MyBaseViewHolder, data: TimeBean) {

    }
}
