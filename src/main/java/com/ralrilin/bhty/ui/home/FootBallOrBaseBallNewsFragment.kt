/*
 * Loads a paged news list into the rvCustom RecyclerView and appends later pages as the user
 * scrolls to the end. The first page's response builds the adapter and installs a load-more
 * listener that requests the next page. The page counter is shared between requests and rolled
 * back when a request fails. A "GOTOP" event scrolls the list back to its first item.
 */
package com.ralrilin.bhty.ui.home

import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.myhome.MyTopNews
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.home_recyclerview.*

class FootBallOrBaseBallNewsFragment : BaseFragment() {
    // Only assigned inside the first page's success callback, so any use before that response
    // arrives throws.
    lateinit var adapter: MyTopNews.MyTopNewsAdapter
    // Page number of the most recently requested page, starting at 1; load-more bumps it first and
    // undoes the bump on failure.
    private var current: Int = 1
    private var type = "1"
    override fun initialize() {
        hideTitleAndStatusBar()
        registerEvent()
        // Throws if the fragment has no arguments; only "2" takes the first branch, and the other
        // branch differs only in passing false to the outer requestNet.
        type = arguments!!.getString("type")
        if (type == "2") {
            requestNet(Retrofits.getApi().newsList(current, "", ""), {

                // The !! throws if the response has no datas or no newslist.
                adapter = MyTopNews.MyTopNewsAdapter(it.datas?.newslist!! as MutableList<NewBean>, this)
                rvCustom.adapter = adapter
                rvCustom.layoutManager = LinearLayoutManager(mContext, LinearLayout.VERTICAL, false)
                adapter.setEnableLoadMore(true)
                adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        // With current at 1 this sends page 2; last_id is the news_id of the final
                        // item in the list that built the adapter, captured here as it.
                        requestNet(Retrofits.getApi().newsList(++current, "", "", last_id = it.datas?.newslist!![it.datas?.newslist!!.size - 1].news_id), {

                            adapter.addData(it.datas?.newslist!! as MutableList<NewBean>)
                            adapter.loadMoreComplete()

                            // When hasmore is false, loadMoreEnd follows loadMoreComplete so the
                            // adapter stops asking for more pages.
                            if (!it.hasmore) {
                                adapter.loadMoreEnd()
                            }

                        }, false, {
                            // Undoing the increment makes a retry request the same page again, for
                            // example 2 back to 1, then 2 on the next attempt.
                            current--
                            adapter.loadMoreFail()
                        })
                    }

                })


            })
        } else {
            requestNet(Retrofits.getApi().newsList(current, "", ""), {
                adapter =
                    MyTopNews.MyTopNewsAdapter(it.datas?.newslist!! as MutableList<NewBean>, this)
                rvCustom.adapter = adapter
                rvCustom.layoutManager =
                    LinearLayoutManager(mContext, LinearLayout.VERTICAL, false)
                adapter.setEnableLoadMore(true)
                adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                    override fun onLoadMoreRequested() {
                        requestNet(
                            Retrofits.getApi().newsList(
                                ++current,
                                "",
                                "",
                                last_id = it.datas?.newslist!![it.datas?.newslist!!.size - 1].news_id
                            ), { result ->

                                adapter.addData(result.datas?.newslist!! as MutableList<NewBean>)
                                adapter.loadMoreComplete()

                                if (!result.hasmore) {
                                    adapter.loadMoreEnd()
                                }

                            }, false, {
                                current--
                                adapter.loadMoreFail()
                            })
                    }

                })
            }, false)
        }
    }

    // Invoked for "GOTOP" events once registerEvent has run in initialize.
    @Receive("GOTOP")
    fun goTop() {
        rvCustom.scrollToPosition(0)
    }

    override fun getLayoutRes(): Int {
        // This layout provides the rvCustom view used above through the synthetic import.
        return R.layout.home_recyclerview
    }
}
