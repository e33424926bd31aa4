/*
 * Fills each article row from a circle post with the author's name and avatar, the update time and
 * the title. A tap anywhere on the row opens that article's detail page through the navigator,
 * using the fragment the adapter holds.
 */
package com.ralrilin.bhty.adapter.ui.squre

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CirclePostBean
import com.ralrilin.bhty.util.MatchNavigator

class CircleDetailArticleAdapter(myList: MutableList<CirclePostBean>, var frg: BaseFragment) : BaseRecyclerAdapter<CirclePostBean>(R.layout.circledetail_article_item, myList)  {
    override fun convert(helper: MyBaseViewHolder, bean: CirclePostBean?){
        // A null item is left unbound, so a recycled row keeps whatever it showed before.
        if (bean != null) {
            helper.setText(R.id.article_user,bean.member_name)
            // The update time is shown after a fixed label meaning "updated at".
            helper.setText(R.id.update_time,"更新于 " + bean.update_time)
            helper.showPlaceholderImage(R.id.iv_article_icon,bean.member_avatar)
            helper.setText(R.id.article_title,bean.article_title)
            ViewUtils.setOnClick(helper.itemView){
                MatchNavigator.openArticleDetail(frg,bean.article_id,"0")
            }
        }
    }
}
