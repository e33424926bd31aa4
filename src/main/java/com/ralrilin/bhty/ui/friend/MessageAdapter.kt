/*
 * Renders message rows, each of which reports its own multiType. Types 300, 301 and 302 share one
 * row layout. convert then hands each row to a separate item class chosen by type, passing along
 * the owning fragment and this adapter.
 */
package com.ralrilin.bhty.ui.friend

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean

class MessageAdapter(mList: List<MultiBean>, var frg: BaseFragment? = null) : BaseMultiRecyclerAdapter<MultiBean>(mList) {

    init {
        // The type comes straight from the bean, so only beans whose multiType is one of the three
        // registered below get a layout.
        multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {
            override fun getItemType(t: MultiBean): Int {
                return t.multiType
            }
        }
        multiTypeDelegate.registerItemType(300, R.layout.circlemessage_item)
                .registerItemType(301, R.layout.circlemessage_item)
                .registerItemType(302, R.layout.circlemessage_item)
    }

    override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
        when (helper.itemViewType) {
            300 -> {
                // frg defaults to null in the constructor but is dereferenced here, so a fragment
                // must be passed in before any row binds.
                CircleNormalMessageItem(helper, item, mContext, frg!!, this)

            }
            301 -> {
                CircleOfficialMessageItem(helper, item, mContext, frg!!,this)

            }
            302 -> {
                CircleSystemMessageItem(helper, item, mContext, frg!!, this)

            }
        }
    }
}
