/*
 * Binds a sectioned list of circle posts. Header rows get their header text. Post rows show the
 * author, time and title of the section's wrapped item, and a tap on a post row navigates from frg
 * to that article.
 */
package com.ralrilin.bhty.ui.friend

import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CirclePostSection
import com.ralrilin.bhty.util.MatchNavigator

/** A circle's posts under the headers "我的发布" and "群内帖子"; a tap opens the post. */
class CircleDetailPostItemAdapter(layoutResId: Int, sectionHeadResId: Int, data: List<CirclePostSection>, var frg: BaseFragment) :
        BaseSectionQuickAdapter<CirclePostSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convertHead(helper: BaseViewHolder, item: CirclePostSection) {
        helper.setText(R.id.header, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: CirclePostSection) {
        val bean = item.t
        helper.setText(R.id.nickname, bean.member_name)
        helper.setText(R.id.time, bean.add_time)
        helper.setText(R.id.TvSquaretext, bean.article_title)
        // The listener is set again each time a row is bound, so a recycled row opens the post it
        // shows now.
        ViewUtils.setViewClick(helper.itemView) { MatchNavigator.navigateArticle(frg, bean.article_id, "0") }
    }
}
