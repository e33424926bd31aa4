/*
 * Writes a OneTipItem's text into the header TextView of a section title row.
 */
package com.ralrilin.bhty.ui.match

import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.OneTipItem

class PlayerTitleItem(helper: MyBaseViewHolder, item: MultiBean) {
    init {
        val header = helper.itemView.findViewById<TextView>(R.id.header)
        header.text = (item as OneTipItem).text;
    }

    companion object {
        /**
         * Gives the circle_detail_post_head layout that this binder expects, without needing an
         * instance.
         */
        const val layoutId: Int = R.layout.circle_detail_post_head
    }
}
