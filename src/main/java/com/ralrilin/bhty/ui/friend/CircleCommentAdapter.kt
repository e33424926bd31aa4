/*
 * Shows a circle post's comments in a multi-type list. Each MultiBean's multiType picks one of
 * four registered layouts, and convert hands rows 303, 304 and 305 to CommentMainBinder,
 * CommentReplyBinder and CommentMoreBinder. Type 2 uses the divider layout. When isGo is true,
 * those three comment row types also get a click that emits "GoReplay" through Apollo with the
 * comment bean the row carries.
 */
package com.ralrilin.bhty.ui.friend

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CommentMainMulit
import com.ralrilin.bhty.bean.CommentReplyMore
import com.ralrilin.bhty.bean.CommentReplyMulit
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.detailCircleCommentBean
import com.ralrilin.bhty.ui.match.MatchDivider
import com.lorsalix.apollo.core.Apollo

class CircleCommentAdapter(
    mList: List<MultiBean>,
    var frg: BaseFragment,
    var isGo: Boolean
) : BaseMultiRecyclerAdapter<MultiBean>(mList) {
    init {
        // The view type comes straight from each bean's multiType field, so beans must carry one
        // of the ids registered below.
        multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {
            override fun getItemType(t: MultiBean): Int {
                return t.multiType
            }
        }
        multiTypeDelegate.registerItemType(
            303,
            R.layout.circle_comment_head
        ).registerItemType(
            304,
            R.layout.circle_comment_s_item
        ).registerItemType(
            2,
            R.layout.divider_16dp
        ).registerItemType(
            305,
            R.layout.circle_comment_more
        )
    }

    override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
        // Any exception thrown while binding or setting up the click is caught and dropped, so a
        // failing row does not stop the list.
        try {
            when (helper.itemViewType) {
                303 -> {
                    CommentMainBinder(helper, item, mContext, frg)
                }
                304 -> {
                    CommentReplyBinder(helper, item, mContext, frg)
                }
                305 -> {
                    CommentMoreBinder(helper, item, mContext, frg)
                }
                2 -> {
                    MatchDivider()
                }
            }

            // Comment rows open the reply target when clicked
            if (isGo && (helper.itemViewType == 303 || helper.itemViewType == 304 || helper.itemViewType == 305)) {
                ViewUtils.setViewClick(helper.itemView) {
                    // The bean starts empty and stays so if the item is none of the three
                    // wrappers. A reply row sends its commentMainTopBean, while head and more rows
                    // send commentMainBean.
                    var bean = detailCircleCommentBean()
                    if (item is CommentMainMulit) {
                        bean = item.commentMainBean
                    } else if (item is CommentReplyMulit) {
                        bean = item.commentMainTopBean
                    } else if (item is CommentReplyMore) {
                        bean = item.commentMainBean
                    }
                    Apollo.emit("GoReplay", bean)
                }
            }
        } catch (e: Exception) {
        }
    }
}
