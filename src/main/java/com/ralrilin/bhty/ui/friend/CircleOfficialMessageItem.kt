package com.ralrilin.bhty.ui.friend

import android.content.Context
import android.view.View
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CircleOfficialMessage
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.MatchNavigator

/**
 * Reuses the circle row layout, hiding the ID, the pin button and the bottom divider.
 */
class CircleOfficialMessageItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment, messageAdapter: MessageAdapter) {
    companion object {
        const val layoutRes = R.layout.circlemessage_item
    }

    init {
        val officialMessageBean = (item as CircleOfficialMessage).officialMessageBean
        helper.showPlaceholderImage(R.id.mIvImg, R.drawable.ic_message_office)
        helper.setText(R.id.mTvName, "官方消息")
        helper.setViewVisibility(R.id.mTvId, View.GONE)
        helper.setText(R.id.mTvMessage, officialMessageBean.message)
        helper.setViewVisibility(R.id.mBottomDivider, View.GONE)
        helper.setViewVisibility(R.id.mBtnTop, View.GONE)
        if (officialMessageBean.unread == 1) {
            helper.setViewVisibility(R.id.mIvRed, View.VISIBLE)
        } else {
            helper.setViewVisibility(R.id.mIvRed, View.GONE)
        }
        // The red dot is not cleared on click; it changes only when the row is bound again.
        helper.setViewClick(R.id.llcontent) {
            MatchNavigator.openOfficialMessages(frg)
        }
    }


}
