/*
 * Binds EventBean search results into home_data_search_item rows. An item flagged isTopData
 * becomes a header, "共搜索出N条结果", with the count in red and no click handler. Other items show
 * event_name and report their adapter position through onClick. Rows are recycled between both
 * kinds, so the text view's original size is cached in a tag and restored.
 */
package com.ralrilin.bhty.adapter.ui.data

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean

class SearchMatchAdapter(mList: MutableList<EventBean>, var onClick: ((Int) -> Unit)) : BaseRecyclerAdapter<EventBean>(R.layout.home_data_search_item, mList) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: MyBaseViewHolder, item: EventBean) {
        val tvMatches: TextView? = helper.getView()?.findViewById<TextView>(R.id.tv_matches)
        // The first bind stores textSize, in pixels, under the view's own id. Later binds reuse
        // it, so the header's 15sp never sticks to a recycled normal row.
        val defaultSize = (tvMatches?.getTag(R.id.tv_matches) as? Float) ?: tvMatches?.textSize?.also { tvMatches.setTag(R.id.tv_matches, it) }

        if (item?.isTopData == true) {
            tvMatches?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // Drops any listener left by a recycled normal row.
            helper.getView()?.setOnClickListener(null)
            val tempStr = "共搜索出" + item?.topValue + "条结果"

            val ssb = SpannableStringBuilder(tempStr)

            //设置文本大小
            ssb.setSpan(RelativeSizeSpan(1.3f), 0, tempStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置部分文本颜色
            val foregroundColorSpan = ForegroundColorSpan(
                Color.parseColor("#e61e1e")
            );
            // The count starts at index 4, after the four-character prefix. For example, topValue
            // "12" gives "共搜索出12条结果" with red over indices 4 to 6. A null topValue throws
            // NullPointerException here.
            ssb.setSpan(foregroundColorSpan, 4, 4 + item?.topValue?.length!!, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMatches?.text = ssb
        } else {
            // Pixel unit because the cached value came from textSize, which is in pixels.
            defaultSize?.let { tvMatches?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            helper?.setText(R.id.tv_matches, item?.event_name)
            helper?.setText(R.id.tv_matches, item?.event_name)
            ViewUtils.setClick(helper?.getView()) {
                // The position is read when clicked, not when bound, so it matches the row's
                // current place.
                onClick.invoke(helper.adapterPosition)
            }
        }
    }
}
