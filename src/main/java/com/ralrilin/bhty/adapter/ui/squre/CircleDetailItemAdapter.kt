/*
 * Reuses the article row layout for contentList items but binds nothing, so rows show only layout
 * defaults or recycled content.
 */
package com.ralrilin.bhty.adapter.ui.squre

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.contentList

class CircleDetailItemAdapter(myList: MutableList<contentList>) : BaseRecyclerAdapter<contentList>(R.layout.circledetail_article_item, myList) {
    override fun convert(helper: MyBaseViewHolder, bean: contentList?) = Unit
}
