/*
 * Shows a circle's posts as a sectioned list: a "我的发布" header with the user's own posts, then a
 * "群内帖子" header with other members' posts, fetched page by page. FirstPageHandler rebuilds the
 * list and installs a new adapter. If the server reports more pages, LoadMoreListener fetches the
 * next page and appends it to that adapter. isAddTitle and currentPage are shared across these
 * handlers so the group header appears once and pages advance in order.
 */
package com.ralrilin.bhty.ui.friend

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.ArticleListBean
import com.ralrilin.bhty.bean.CirclePostSection
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class CircleDetailPostFragment : BaseFragment() {

    private var circleId: String = ""
    private var chatRoomId: String = ""

    /**
     * Starts with an empty list; FirstPageHandler replaces it, and later load-more callbacks act
     * on whichever adapter is current.
     */
    var mAdapter = CircleDetailPostItemAdapter(R.layout.circle_detail_post_item,
            R.layout.circle_detail_post_head, ArrayList(), this)

    /**
     * Set once the group header row exists, so later pages never insert a second one.
     */
    private var isAddTitle: Boolean = false //是否已经添加其他人帖子标题
    /**
     * Incremented before each load-more request and decremented when that request fails.
     */
    private var currentPage: Int = 1 //当前页面索引


    override fun initialize() {
        circleId = arguments!!.getString("id", "")
        chatRoomId = arguments!!.getString("ChatRoomId", "")
        hideTitleAndStatusBar()
        registerEvent()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isEnableLoadMore = true
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).isEnableRefresh = false
        //获取数据
        loadPosts(currentPage)

        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { loadPosts(1) }
    }

    private fun loadPosts(pageNum: Int) {
        val mList = ArrayList<CirclePostSection>()
        // On failure this ends load-more on the current adapter and stops the refresh spinner so
        // neither indicator stays visible.
        val onError: (Throwable) -> Unit = { _ ->
            mAdapter.loadMoreEnd()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
        // Each call fills a fresh list, so a successful response replaces every shown row rather
        // than appending.
        requestNet(Retrofits.getApiService().getCircleList(circleId, pageNum), FirstPageHandler(mList), false, onError)
    }

    inner class FirstPageHandler(private val mList: ArrayList<CirclePostSection>) : (ResponseData<ArticleListBean>) -> Unit {

        override fun invoke(it: ResponseData<ArticleListBean>) {

            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            //添加自己头部
            mList.add(CirclePostSection(true, "我的发布"))
            //添加自己的帖子
            for (d in it.datas?.my_article!!) {

                mList.add(CirclePostSection(d))
            }
            //是否需要添加群内帖子标题
            if (it.datas?.other_article!!.size > 0) {
                mList.add(CirclePostSection(true, "群内帖子"))
                isAddTitle = true
            }
            //添加群内帖子
            for (d in it.datas?.other_article!!) {
                mList.add(CirclePostSection(d))
            }

            requireView().findViewById<RecyclerView>(R.id.rvCustom).layoutManager = LinearLayoutManager(this@CircleDetailPostFragment.mContext, LinearLayoutManager.VERTICAL, false)
            // The new adapter wraps mList, so later addData calls grow this same list.
            mAdapter = CircleDetailPostItemAdapter(R.layout.circle_detail_post_item,
                    R.layout.circle_detail_post_head, mList, this@CircleDetailPostFragment)

            requireView().findViewById<RecyclerView>(R.id.rvCustom).adapter = mAdapter

            // Load-more is wired only when the first page reports more data.
            if (it.hasmore) {
                //设置上拉加载
                mAdapter.setEnableLoadMore(true)
                mAdapter.setOnLoadMoreListener(LoadMoreListener())

            }
        }

        //上拉加载
        inner class LoadMoreListener : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {

                // Pre-increment: from page 1 this requests page 2, and currentPage is then 2.
                requestNet(Retrofits.getApiService().getCircleList(circleId, ++currentPage), LoadMoreSuccessHandler(), false, LoadMoreErrorHandler())

            }

            inner class LoadMoreSuccessHandler : (ResponseData<ArticleListBean>) -> Unit {

                override fun invoke(it: ResponseData<ArticleListBean>) {

                    // Own posts from later pages are appended after all rows already shown,
                    // including group posts.
                    for (d in it.datas?.my_article!!) {
                        mAdapter.addData(CirclePostSection(d))
                    }
                    //是否已经添加群内帖子标题
                    if (it.datas?.other_article!!.size > 0 && !isAddTitle) {
                        isAddTitle = true
                        mAdapter.addData(CirclePostSection(true, "群内帖子"))
                    }
                    for (d in it.datas?.other_article!!) {
                        mAdapter.addData(CirclePostSection(d))
                    }

                    // Marks this page done, then stops further load-more when the server reports
                    // no more pages.
                    mAdapter.loadMoreComplete()
                    if (!it.hasmore) {
                        mAdapter.loadMoreEnd()
                    }
                }
            }

            inner class LoadMoreErrorHandler : (Throwable) -> Unit {
                override fun invoke(it: Throwable) {
                    // Undoes the pre-increment so the next attempt asks for the same page.
                    currentPage--
                    mAdapter.loadMoreFail()
                }
            }
        }
    }

    @Receive("CirclePostFreshen")
    fun onPostRefresh() {
        println("收到刷新")
        // Both are reset so the reload rebuilds the header logic and paging restarts from page 1.
        isAddTitle = false
        currentPage = 1
        loadPosts(currentPage)

    }

    override fun getLayoutRes(): Int {
        return R.layout.custom_refresh_layout
    }


}
