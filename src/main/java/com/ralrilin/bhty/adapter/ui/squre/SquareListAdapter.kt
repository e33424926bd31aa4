/*
 * Binds each SquareBean to a square_item row, setting the nickname, time and avatar straight from
 * the bean. When square_top is above zero, the title is shown with an inline top icon. Tapping the
 * row opens the article through MatchNavigator. The fragment frg supplies both the resources for
 * the icon and the navigation host.
 */
package com.ralrilin.bhty.adapter.ui.squre

import android.text.SpannableString
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.VerticalCenterImageSpan
import com.base.util.ViewUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.SquareBean
import com.ralrilin.bhty.util.MatchNavigator

class SquareListAdapter(myList: MutableList<SquareBean>, var frg: BaseFragment) : BaseRecyclerAdapter<SquareBean>(R.layout.square_item, myList) {

    override fun convert(helper: MyBaseViewHolder, bean: SquareBean?) {
        // A null bean leaves every view of the row untouched.
        if (bean != null) {
            helper.setText(
                R.id.nickname,
                bean.member_name)
            helper.setText(R.id.time, bean.add_time)

            helper.showPlaceholderImage(
                R.id.icon,
                bean.member_avatar
            )
            val top =
                bean.square_top.toInt()
            if (top > 0) {
                // the leading "0" is replaced by the top icon
                val mSpannableString =
                    SpannableString("0" + bean.article_title)
                val drawable =
                    frg.resources.getDrawable(R.drawable.ic_top)
                // An image span draws the drawable inside its bounds, so the icon is sized here to
                // 18dp square, converted to pixels for the screen density.
                drawable.setBounds(0, 0, SizeUtils.dp2px(18F), SizeUtils.dp2px(18F))
                // The span covers only index 0, the placeholder character, so the title from index
                // 1 onward is shown unchanged.
                mSpannableString.setSpan(VerticalCenterImageSpan(drawable), 0, 1, 1)
                helper.setText(R.id.TvSquaretext, mSpannableString)
            } else {
                helper.setText(R.id.TvSquaretext, bean.article_title)
            }

            // The listener captures this bean, so a rebound row opens the article of the bean
            // bound to it last.
            ViewUtils.setViewClick(helper.itemView) {
                MatchNavigator.navigateArticle(
                    frg,
                    bean.article_id,
                    "0"
                )
            }
        }
    }
}
