/*
 * Binds EventBean rows of a search list in two ways: a bean flagged isTopData becomes a
 * result-count header, and any other bean becomes an event-name row. Tapping an event row saves
 * the bean through MyLocalDataUtil unless a saved search has the same event_id. It then hands the
 * event, with the fragment frg, to MatchNavigator.navigate.
 */
package com.ralrilin.bhty.adapter.ui.search

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil

/**
 * The type His search adapter.
 */
class HisSearchAdapter(myList: MutableList<EventBean>,
                       /**
                        *传递当前fragment
                        */
                       var frg: BaseFragment) : BaseRecyclerAdapter<EventBean>(R.layout.home_data_search_item, myList) {

    /**
     * convert
     *
     * @param helper viewholder
     * @param bean   列表项数据
     */
    @SuppressLint("SetTextI18n")
    protected override fun convert(helper: MyBaseViewHolder, bean: EventBean?) {
        if (bean != null) {
            val tv1 = helper.view?.findViewById<TextView>(R.id.tv_matches)
            // Header rows get enlarged count text, partly coloured, and this branch sets no click
            // action for them.
            if (bean.isTopData) {
                tv1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                // The message begins with four fixed characters, which is why the colour span
                // starts at index 4; with topValue "12" it covers indices 4 to 6.
                val strMsg = "共搜索出" + bean.topValue + "条结果"
                val spannableString = SpannableStringBuilder(strMsg)
                //尺寸
                val sizeSpan = RelativeSizeSpan(1.3f) //文字大小为默认的1.3倍
                val colorSpan = ForegroundColorSpan(Color.parseColor("#e61e1e"))
                // The size span covers the whole message, scaling it 1.3 times relative to the
                // 15sp set above.
                spannableString.setSpan(sizeSpan, 0, strMsg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(colorSpan, 4, 4 + bean.topValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv1?.text = spannableString
            } else {
                // Captured by the listener below and set during its scan of saved searches.
                var isData = false
                helper.setText(R.id.tv_matches, bean.event_name)
                ViewUtils.setViewClick(helper.view) {
                    // Matches on event_id only, so an event already saved under another name is
                    // not saved again.
                    for (searchBean in MyLocalDataUtil.getInstance().searchBean) {
                        if (searchBean.event_id == bean.event_id) {
                            isData = true
                        }
                    }
                    // Saving comes before navigation, and events that are already saved are only
                    // navigated to.
                    if (!isData) {
                        MyLocalDataUtil.getInstance().saveSearch(bean)
                    }
                    MatchNavigator.navigate(
                        frg,
                        bean.event_id,
                        bean.event_name,
                        bean.sport_id,
                        bean.sport_name,
                        bean.has_news
                    )
                }
            }
        }
    }
}
