/*
 * Loads the next comment page when the refresh layout asks for more. It appends that page to the
 * shared comment data and adds rows for it to the fragment's comment adapter, using the fragment's
 * paging fields.
 */
package com.ralrilin.bhty.ui.friend

import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.bean.CommentMainMulit
import com.ralrilin.bhty.bean.CommentReplyMore
import com.ralrilin.bhty.bean.CommentReplyMulit
import com.ralrilin.bhty.bean.DivideBean
import com.ralrilin.bhty.bean.MultiBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class LoadMoreListener(private val fragment: CirclePostDetailFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page counter is pre-incremented, so page 1 requests page 2 and the fragment keeps
        // the new value.
        fragment.requestNet(Retrofits.getApiService().getCommentList(++fragment.currCommentPage, fragment.commentPageSize, fragment.articleId),
                {
                    fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    CirclePostDetailFragment.commentData().list.addAll(it.list)
                    val items: ArrayList<MultiBean> =  ArrayList()
                    // A short page, such as 7 of 10, marks the end so no further loads fire.
                    if (it.list.size < fragment.commentPageSize)
                        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                    // Each comment yields its row, its replies, a more-replies row when
                    // comment_reply exceeds 3, and a divider. The new rows are appended to the
                    // adapter, not replaced.
                    it.list.forEach { bean ->
                        items.add(CommentMainMulit(bean, fragment.authorId, true))//增加一级评论
                        bean.reply.forEach {
                            items.add(CommentReplyMulit(it, fragment.authorId, bean))//增加二级评论
                        }
                        if (bean.comment_reply.toInt() > 3) {
                            items.add(CommentReplyMore(bean))//添加展示更多回复按钮
                        }
                        items.add(DivideBean()) //添加分割条
                    }
                    fragment.commentAdapter.addData(items)
                })

    }
}
