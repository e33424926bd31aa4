/*
 * Picks each row's layout from MultiBean.multiType and hands rows of type 101 to DayTaskItem
 * together with the context, the fragment and this adapter. Registering type 101 in init ties it
 * to task_single_text before any row is bound.
 */
package com.ralrilin.bhty.adapter.ui.money

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean

/*
* 日常任务的适配器, 用于填充Item
* */
class DayTaskMultiAdapter(mList: MutableList<out MultiBean>, var frg: BaseFragment? = null):
  BaseMultiRecyclerAdapter<MultiBean>(mList) {
  init {
    multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {
      override fun getItemType(entity: MultiBean): Int {
        return entity.multiType
      }
    }
    multiTypeDelegate.registerItemType(101,R.layout.task_single_text) //纯文本输出
  }
  
  override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
    try {
      when (helper.itemViewType) {
        101 ->{
          //普通文本
          DayTaskItem(helper, item, mContext,frg!!,this)
        }
      }
    } catch (e1: Exception) {
      // Any exception while binding, including frg!! on a null fragment, is only printed, and the
      // row stays as inflated.
      e1.printStackTrace()
    }
  }
}
