/*
 * Binds circle posts to circledetail_article_item; taps report the holder's adapter position at
 * click time.
 */
package com.ralrilin.bhty.adapter.ui.squre

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CirclePostBean

/**
 * A member's posts on the member page; a tap gives [onClick] the row's position.
 */
class MemberHomeAdapter(myList: MutableList<CirclePostBean>, var onClick: (Int) -> Unit) : BaseRecyclerAdapter<CirclePostBean>(R.layout.circledetail_article_item, myList) {
    override fun convert(helper: MyBaseViewHolder, bean: CirclePostBean?) {
        // A null bean leaves the row's previous content in place.
        if (bean != null) {
            helper.setText(R.id.article_user, bean.member_name)
            helper.setText(R.id.update_time, "更新于 " + bean.update_time)
            helper.showPlaceholderImage(R.id.iv_article_icon, bean.member_avatar)
            helper.setText(R.id.article_title, bean.article_title)
            // The position is read when tapped, so it follows moved rows and can be NO_POSITION
            // during removal.
            ViewUtils.setOnClick(helper.itemView) { onClick(helper.adapterPosition) }
        }
    }
}
