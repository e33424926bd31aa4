/*
 * Binds one top-level comment row; all the work runs in init, so constructing the object performs
 * the bind. It fills the author badge, name, avatar, like icon and like count, plus one text of
 * message then time styled by separate spans. A logged-in tap on the like view flips the bean's up
 * flag and comment_up, emits "UpComment" with that bean and rewrites the count. A tap on the row
 * emits "ReplayComment".
 */
package com.ralrilin.bhty.ui.friend

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.setClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CommentMainMulit
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.MatchNavigator
import com.hyphenate.easeui.utils.EaseSmileUtils
import com.lorsalix.apollo.core.Apollo

class CommentMainBinder(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        val commentMainMulit = item as CommentMainMulit
        val bean = commentMainMulit.commentMainBean

        // The like lambda captures this counter, so repeated taps on one bound row keep adjusting
        // it; a non-numeric comment_up makes toInt throw.
        var trueCommentUpNum = bean.comment_up.toInt()

        // The author badge shows only when the commenter's member_id equals the item's mMemberId.
        helper.setVisible(R.id.mTvIsAuthor, commentMainMulit.mMemberId == bean.member_id)
        helper.setText(R.id.mTvCommentName, bean.member_name)
        val ss_comment = SpannableStringBuilder()
        // The text is message, one space, then time, and the spans below split it at message
        // length + 1. For message "hi" and time "10:00" the text "hi 10:00" gets the 14sp message
        // style on 0..3 and the 11sp time style on 3..8.
        ss_comment.append(bean.comment_message + " " + bean.comment_time)
        // 留言字
        val commentMesAbs = AbsoluteSizeSpan(14, true)
        val commentTextColor = ForegroundColorSpan(
            ContextCompat.getColor(frg.mContext, R.color.item_textColor)
        )
        // 时间字
        val timeTextAbs = AbsoluteSizeSpan(11, true)
        val timeTextColor =
            ForegroundColorSpan(ContextCompat.getColor(frg.mContext, R.color.item_textTime))

        // 留言字
        ss_comment.setSpan(
            commentMesAbs,
            0,
            bean.comment_message.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss_comment.setSpan(
            commentTextColor,
            0,
            bean.comment_message.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 时间字
        ss_comment.setSpan(
            timeTextAbs,
            bean.comment_message.length + 1,
            ss_comment.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss_comment.setSpan(
            timeTextColor,
            bean.comment_message.length + 1,
            ss_comment.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        helper.view.findViewById<TextView>(R.id.mTvCircleComment).apply {
            this.text = EaseSmileUtils.getSmiledText(mContext, ss_comment)
        }

        helper.showPlaceholderImage(R.id.mCircleIvAvatar, bean.member_avatar)

        // like icon
        if (bean.up == 0) {
            // Only up == 0 shows dz; every other value falls to ic_circleup below.
            helper.setImageResource(R.id.ivCommentLike, R.drawable.dz)
        } else {
            helper.setImageResource(R.id.ivCommentLike, R.drawable.ic_circleup)
        }

        val mLlUp = helper.view.findViewById<ImageView>(R.id.mLlUp)
        mLlUp.setClick {
            if (MatchNavigator.instance.isLogin()) {
                // Only up == 1 counts as liked; any other value becomes 1, with the count raised
                // by one.
                if (bean.up == 1) {
                    bean.up = 0
                    bean.comment_up = (bean.comment_up.toInt() - 1).toString()
                    trueCommentUpNum--
                } else {
                    bean.up = 1
                    bean.comment_up = (bean.comment_up.toInt() + 1).toString()
                    trueCommentUpNum++
                }
                // The event carries the bean already changed above, so listeners see the new up
                // flag and comment_up.
                Apollo.emit("UpComment", commentMainMulit.commentMainBean)
                helper.setText(R.id.mTvUp, trueCommentUpNum.toString())
            }
        }

        helper.setText(R.id.mTvUp, trueCommentUpNum.toString())

        helper.itemView.setClick {
            Apollo.emit("ReplayComment", commentMainMulit.commentMainBean)
        }
    }
}
