/*
 * Fills one chat row's avatar, nickname and message views from a ChatSingleTextMulti item, and
 * does all of this inside the constructor, so creating the object is the binding step. If the item
 * is any other MultiBean type, the row's views are left untouched. Both the nickname and the
 * message go through EaseSmileUtils, which converts the text into a Spannable.
 */
package com.ralrilin.bhty.adapter.ui.chat

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.UserInfoUtil
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.ChatSingleTextMulti
import com.ralrilin.bhty.bean.MultiBean
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.hyphenate.easeui.utils.EaseUserUtils

class ChatSingleTextItem(helper: MyBaseViewHolder, item: MultiBean,
                         mContext: Context,
                         frg: BaseFragment) {
    companion object {
        @JvmField
        val viewId = R.layout.chat_single_text
    }


    init {
        if (item is ChatSingleTextMulti) {
            val headView = helper.view.findViewById<ImageView>(R.id.ivHead)

            val tvNick = helper.view.findViewById<TextView>(R.id.tvNick)
            val tvContent = helper.view.findViewById<TextView>(R.id.tvContent)



            val chatSignBean = item


            val nick = EaseUserUtils.getUserNick(mContext, chatSignBean.from)
            val smeilString = EaseSmileUtils.getSmiledText(mContext, "$nick")

            EaseUserUtils.setUserAvatar(mContext, chatSignBean.from, headView)
            val instance = UserInfoUtil.getInstance()
            // If the sender id equals the chat user id stored in UserInfoUtil, the nickname gets
            // the first color; any other sender gets the second.
            if (instance.chatUserId == chatSignBean.from) {
                // The span covers indices 0 to nick.length of the converted text.
                smeilString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF9900")),
                        0,
                        nick.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                smeilString.setSpan(
                        ForegroundColorSpan(Color.parseColor("#AADCFA")),
                        0,
                        nick.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tvNick.setText(smeilString, TextView.BufferType.SPANNABLE)

            // A space is appended to the message before the conversion.
            tvContent.setText(EaseSmileUtils.getSmiledText(mContext, "${chatSignBean.msg} "), TextView.BufferType.SPANNABLE)

        }
    }
}
