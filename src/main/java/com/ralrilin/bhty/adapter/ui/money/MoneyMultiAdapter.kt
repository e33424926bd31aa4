/*
 * Binds rows of type 102, which init maps from MultiBean.multiType to money_single_text, by
 * handing them to MoneyTextItem with the context and fragment.
 */
package com.ralrilin.bhty.adapter.ui.money

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean

class MoneyMultiAdapter(mList: MutableList<out MultiBean>, var frg: BaseFragment? = null): BaseMultiRecyclerAdapter<MultiBean>(mList) {
  init {
    multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {
      override fun getItemType(entity: MultiBean): Int {
        return entity.multiType
      }
    }
    multiTypeDelegate.registerItemType(102,R.layout.money_single_text) //纯文本输出
  }
  
  override fun convert(helper: MyBaseViewHolder, bean: MultiBean?) {
    // A null bean or any other view type leaves the row unbound.
    if (helper.itemViewType == 102 && bean != null) {
      // frg must be set here: frg!! throws when it is null, and nothing in convert catches that
      // exception.
      MoneyTextItem(helper, bean, mContext,frg!!)
    }
  }
}
