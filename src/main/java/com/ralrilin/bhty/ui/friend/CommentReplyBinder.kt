/*
 * Binds one reply row in its constructor's init block: author badge, name, avatar and a single
 * text built from comment_at, message, a space and time. Only the comment_at prefix gets the 14sp
 * #697EC0 spans, and only the time gets the 11sp time-colour spans; the message part gets no span
 * here. A row tap emits "ReplayComment" with the reply's bean, and there is no like handling.
 */
package com.ralrilin.bhty.ui.friend

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.setClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CommentReplyMulit
import com.ralrilin.bhty.bean.MultiBean
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.lorsalix.apollo.core.Apollo

class CommentReplyBinder(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        val commentReplyMulit = item as CommentReplyMulit
        val bean = commentReplyMulit.commentMainBean
        // The badge shows only when the reply's member_id equals the item's mMemberId.
        helper.setVisible(R.id.mTvIsAuthor, commentReplyMulit.mMemberId == bean.member_id)
        helper.setText(R.id.mTvCommentName, bean.member_name)
        val ss_comment = SpannableStringBuilder()
        // For comment_at "@Ann:", message "ok" and time "9:00", the text "@Ann:ok 9:00" gets
        // prefix spans on 0..5 and time spans on 8..12, because the time starts after both parts
        // plus the space.
        ss_comment.append(bean.comment_at + bean.comment_message + " " + bean.comment_time)


        // 留言字
        val commentMesAbs = AbsoluteSizeSpan(14, true)
        val commentTextColor = ForegroundColorSpan(Color.parseColor("#697EC0"))
        // 时间字
        val timeTextAbs = AbsoluteSizeSpan(11, true)
        val timeTextColor =
            ForegroundColorSpan(ContextCompat.getColor(frg.mContext, R.color.item_textTime))

        // 评论对应人名称
        ss_comment.setSpan(
            commentMesAbs,
            0,
            bean.comment_at.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss_comment.setSpan(
            commentTextColor,
            0,
            bean.comment_at.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 时间字
        ss_comment.setSpan(timeTextAbs, bean.comment_at.length + bean.comment_message.length + 1, ss_comment.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss_comment.setSpan(timeTextColor, bean.comment_at.length + bean.comment_message.length + 1, ss_comment.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        helper.view.findViewById<TextView>(R.id.mTvCircleComment).apply {
            this.text = EaseSmileUtils.getSmiledText(mContext, ss_comment)
        }
        helper.showPlaceholderImage(R.id.mCircleIvAvatar, bean.member_avatar)

        helper.itemView.setClick {
            Apollo.emit("ReplayComment", commentReplyMulit.commentMainBean)
        }
    }
}
