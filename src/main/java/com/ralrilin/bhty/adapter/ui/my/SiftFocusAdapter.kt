package com.ralrilin.bhty.adapter.ui.my

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.OrderBean

/**
 * Leagues by pinyin letter: the letter, then its leagues three to a row (SiftFocusItemAdapter,
 * a tap toggles one).
 */
class SiftFocusAdapter(myList: ArrayList<OrderBean>, var frg: BaseFragment) : BaseRecyclerAdapter<OrderBean>(R.layout.item_sift_group, myList) {

    override fun convert(helper: MyBaseViewHolder, item: OrderBean) {
        helper.setText(R.id.tvSiftTitle, item.title)
        val rv = helper.getView<RecyclerView>(R.id.rvSiftItem)
        rv.layoutManager = GridLayoutManager(mContext, 3)
        rv.isNestedScrollingEnabled = false
        rv.adapter = SiftFocusItemAdapter(item.list, frg)
    }
}
