package com.ralrilin.bhty.ui.friend

import android.content.Context
import android.view.View
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CircleSystemMessage
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

/**
 * Same row layout as circle items, with the ID, pin button and bottom divider hidden.
 */
class CircleSystemMessageItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment, messageAdapter: MessageAdapter) {
    companion object {
        const val layoutRes = R.layout.circlemessage_item
    }

    init {
        val systemMessage = (item as CircleSystemMessage).systemMessage
        helper.showPlaceholderImage(R.id.mIvImg, R.drawable.ic_message_system)
        helper.setText(R.id.mTvName, "系统消息")
        helper.setViewVisibility(R.id.mTvId, View.GONE)
        helper.setText(R.id.mTvMessage, systemMessage.message)
        helper.setViewVisibility(R.id.mBottomDivider, View.GONE)
        helper.setViewVisibility(R.id.mBtnTop, View.GONE)
        if (systemMessage.unread == 1) {
            helper.setViewVisibility(R.id.mIvRed, View.VISIBLE)
        } else {
            helper.setViewVisibility(R.id.mIvRed, View.GONE)
        }
        helper.setViewClick(R.id.llcontent) {
            // Clears the dot locally, then reports the click with its result ignored, and
            // navigates without waiting for the reply.
            helper.setViewVisibility(R.id.mIvRed, View.GONE)
            frg.requestNet(Retrofits.api().updateLastClick(type = "0"), { })
            MatchNavigator.openSystemMessages(frg)
        }
    }
}
