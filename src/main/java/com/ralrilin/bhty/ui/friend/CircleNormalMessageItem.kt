package com.ralrilin.bhty.ui.friend

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.VerticalCenterImageSpan
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CircleNormalMessage
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.hyphenate.easeui.utils.EaseSmileUtils

/**
 * Binds one circle row into a recycled holder, so each view state is set on both branches to avoid
 * showing the previous row's values.
 */
class CircleNormalMessageItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment, messageAdapter: MessageAdapter) {
    companion object {
        const val layoutRes = R.layout.circlemessage_item
    }

    init {
        val bean = (item as CircleNormalMessage).messageCircleBean
        // A non-numeric istop_time throws here; any value above zero counts as pinned.
        if (bean.istop_time.toInt() > 0) {
            // the leading "0" is covered by the pin icon span
            val spannable = SpannableString("0${bean.circle_name}")
            val d = frg.resources.getDrawable(R.drawable.ic_top)
            // ImageSpan draws within the drawable's bounds, so the icon gets an 18dp square.
            d.setBounds(0, 0, SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
            // Spans only index 0, the placeholder character before the name.
            spannable.setSpan(VerticalCenterImageSpan(d), 0, 1, 1)
            helper.setText(R.id.mTvName, spannable)
        } else {
            helper.setText(R.id.mTvName, bean.circle_name)
        }
        helper.showPlaceholderImage(R.id.mIvImg, bean.circle_img)
        if (bean.unread == 1) {
            helper.setViewVisibility(R.id.mIvRed, View.VISIBLE)
        } else {
            helper.setViewVisibility(R.id.mIvRed, View.GONE)
        }
        helper.setText(R.id.mTvId, "ID：${bean.circle_id}")
        val spanText = helper.view.findViewById<TextView>(R.id.mTvMessage)
        spanText.setText(EaseSmileUtils.getSmiledText(mContext, bean.message_content + " "), TextView.BufferType.SPANNABLE)
        // Only the first row shows the top divider.
        if (helper.adapterPosition == 0) {
            helper.setViewVisibility(R.id.mTopDivider, View.VISIBLE)
        } else {
            helper.setViewVisibility(R.id.mTopDivider, View.GONE)
        }
        var topString = ""
        when {
            // The label and the request action come from the same check, so the button always
            // sends the opposite of the current state.
            bean.istop_time == "0" -> {
                topString = "setTop"
                helper.setText(R.id.mBtnTop, "置顶")
            }
            else -> {
                topString = "CancelTop"
                helper.setText(R.id.mBtnTop, "取消置顶")
            }
        }
        helper.setViewClick(R.id.mBtnTop) {
            // topString is captured at bind time; on success the callback triggers a list refresh
            // that rebinds the row.
            frg.requestNet(Retrofits.api().setIstop(bean.circle_id, topString), MessageRefreshCallback, true)
        }
        if (bean.unread == 1) {
            helper.setViewVisibility(R.id.mIvRed, View.VISIBLE)
        } else {
            helper.setViewVisibility(R.id.mIvRed, View.GONE)
        }
        helper.setViewClick(R.id.llcontent) {
            // The red dot is hidden locally only; no read request is sent from this row.
            helper.setViewVisibility(R.id.mIvRed, View.GONE)
            MatchNavigator.openCircleChat(frg, bean.circle_id, bean.easemob_group_id, bean.is_identity, bean.circle_name)
        }
    }
}
