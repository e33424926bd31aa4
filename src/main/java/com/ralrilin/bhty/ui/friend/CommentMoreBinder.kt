/*
 * Casts the item to CommentReplyMore and reads its commentMainBean, but sets no views and
 * registers no listeners.
 */
package com.ralrilin.bhty.ui.friend

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.bean.CommentReplyMore
import com.ralrilin.bhty.bean.MultiBean

class CommentMoreBinder(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        val commentReplyMulit = item as CommentReplyMore
        val bean = commentReplyMulit.commentMainBean
    }
}
