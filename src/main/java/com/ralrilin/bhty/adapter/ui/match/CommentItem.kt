/*
 * Binds one comment or reply row of a multi-type list from the CommentMulti's bean and wires its
 * report, like and reply-count clicks. The report and like clicks act only when
 * MatchNavigator.isLogin() holds. The like click calls the add or delete API, changes the shared
 * bean, then redraws the whole adapter, so the next bind shows the new like state and count.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CommentMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

/**
 * All work happens in init, so each bind builds a new instance; item must be a CommentMulti or the
 * cast throws ClassCastException.
 */
class CommentItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment, adapter: BaseMultiRecyclerAdapter<MultiBean>) {

    init {
        val inforBean = (item as CommentMulti).commentBean
        // Set once before the like click is wired and captured by its closure, so each bind fixes
        // the id the like APIs receive.
        var requestId: String
        helper?.showFaceImage(R.id.image, inforBean.member_avatar, 2)
        helper?.setText(R.id.tvName, inforBean.member_name)
        helper?.setText(R.id.tvTime, inforBean.add_time)
        helper?.setText(R.id.tvReplyNum, "回复(${inforBean.reviewreply_num})")
        helper?.setText(R.id.tvSignUpNum, "${inforBean.reviewlike_num}")
        // A reply shows reply_content and, further down, hides the reply count and like controls;
        // a top-level comment shows review_content with them visible.
        if (inforBean.isReplay) {
            helper?.setText(R.id.tvReplyContent, inforBean.reply_content)
        }else {
            helper?.setText(R.id.tvReplyContent, inforBean.review_content)
        }
        if (inforBean.is_report() == "1") {//是否举报过，1表示已举报
            helper?.setViewVisibility(R.id.tvReport, View.GONE)
        }else {
            helper?.setViewVisibility(R.id.tvReport, View.VISIBLE)
        }
        helper?.setViewClick(R.id.tvReport) {
            if (MatchNavigator.isLogin()) {
                // Only the value "0" opens the report screen; any other value shows the
                // already-reported toast instead.
                if (inforBean.is_report() == "0") {
                    if (TextUtils.isEmpty(inforBean.reply_id)) {//是评论，不是回复
                        // Type "1" reports by review_id and type "2" by reply_id; a null or empty
                        // reply_id counts as a comment, and this check does not read isReplay.
                        MatchNavigator.reportComment(frg, inforBean.review_id, "1")
                    }else {//是回复
                        MatchNavigator.reportComment(frg, inforBean.reply_id, "2")//是回复
                    }
                }else {
                    ToastUtils2.showToastString("已经举报过了,请等待")
                }
            }
        }
        if (inforBean.isReplay) {
            helper?.setViewVisibility(R.id.tvReplyNum, View.GONE)
            helper?.setViewVisibility(R.id.imgSignUp, View.GONE)
            helper?.setViewVisibility(R.id.tvSignUpNum, View.GONE)
        }else {
            helper?.setViewVisibility(R.id.tvReplyNum, View.VISIBLE)
            helper?.setViewVisibility(R.id.imgSignUp, View.VISIBLE)
            helper?.setViewVisibility(R.id.tvSignUpNum, View.VISIBLE)

        }
        if (inforBean.is_like() == "0") {//0未点赞，1已点赞
            helper?.setImageResource(R.id.imgSignUp, R.drawable.dz)
        }else {
            helper?.setImageResource(R.id.imgSignUp, R.drawable.dz_orange)
        }


        if (inforBean.isReplay) {//是回复信息,请求点赞接口需要带上回复id
            requestId = inforBean.reply_id

        }else {
            requestId = inforBean.review_id
        }
        helper?.setViewClick(R.id.llSignUp) {

            if (MatchNavigator.isLogin()) {
                if (inforBean.is_like() == "0") {//点赞添加api接口
                    // The callback gets the response as a string; only one containing "成功" sets
                    // is_like to "1" and adds one to reviewlike_num, so a count of 4 becomes 5.
                    frg.requestNet(Retrofits.getApiService().addReviewlike(requestId), {
                        if (it.contains("成功")) {
                            inforBean.set_like("1")
                            inforBean.reviewlike_num += 1
                        }
                        // Runs whether or not the call succeeded, rebinding every row from the
                        // beans as they now stand.
                        adapter.notifyDataSetChanged()
                    }, true)
                }else {//取消点赞接口
                    frg.requestNet(Retrofits.getApiService().delReviewlike(requestId), {
                        if (it.contains("成功")) {
                            inforBean.set_like("0")
                            // Reverses the add path, so a count of 5 becomes 4 and is_like returns
                            // to "0".
                            inforBean.reviewlike_num -= 1
                        }
                        adapter.notifyDataSetChanged()
                    },true)
                }
            }
        }
        helper?.setViewClick(R.id.tvReplyNum) {//跳转评论详情
            MatchNavigator.openReviewDetail(frg, inforBean.review_id)
        }
    }

    companion object {
        /**
         * Layout resource for this row type.
         */
        const val viewId: Int = R.layout.comment_item
    }
}
