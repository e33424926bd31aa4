/*
 * Shows a home feed whose layout depends on the "type" argument. For type "10001", loading the
 * first page clears both lists and fetches the index topic once. If the response has a banner, it
 * is placed at the head of the top list. Game, anchor, schedule, top-news and best-news sections
 * are appended to the body in that order, then passed to handData. initialize must read the type
 * before calling getData, and the adapter shares the same list instance that getList returns.
 */
package com.ralrilin.bhty.ui.home

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyHasTopListFragment1
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyHomeAdapter
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.bean.AnchorMulit
import com.ralrilin.bhty.bean.BestNewsMulit
import com.ralrilin.bhty.bean.HomeBroadcastMulit
import com.ralrilin.bhty.bean.HomeScheduleMulit
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.TopGameMulit
import com.ralrilin.bhty.bean.TopNewsMulit
import com.ralrilin.bhty.util.AppLogger
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.myhome_content.*

class MainMyHomeContent : BaseEasyHasTopListFragment1<MultiBean>() {

    private var subscription: Disposable? = null

    private var lastRefreshTime = System.currentTimeMillis()


    // The adapter keeps a reference to this instance, so its contents are changed in place with
    // clear and add instead of being reassigned.
    private var list = ArrayList<MultiBean>()

    private var topData = ArrayList<MultiBean>()

    override fun getTopList(): ArrayList<MultiBean> = topData

    private var adapter = MyHomeAdapter(list, this@MainMyHomeContent)


    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    // Stays empty until initialize reads it. Only "10001" loads anything, and "10002" or any other
    // value leaves both lists untouched.
    var mType = ""

    /**
     * 加载数据的方法，刷新第一页时横幅插入到顶部列表的头部
     */
    override fun getData(curPage: Int, pageSize: String) {
        // A new list is made on every call and filled only inside the success callback, after the
        // response arrives.
        var dataList = ArrayList<MultiBean>()
        lastRefreshTime = System.currentTimeMillis()

        fun loadTopic() {
            requestNet(Retrofits.getInstance().getIndexTopic(), {
                AppLogger.getLogger().info("刷新数据开始")
                var banner = it.datas?.banner
                var game = it.datas?.topic
                var schedule = it.datas?.schedule

                var topNews = it.datas?.topic_news
                var bestNews = it.datas?.best_news
                var anchors = it.datas?.anchors

                if (banner != null && banner.isNotEmpty()) {
                    // Inserting at index 0 keeps the banner first in the top list even if other
                    // entries are already there.
                    topData.add(0, HomeBroadcastMulit(banner))
                }

                if (game != null && game.isNotEmpty()) {
                    dataList.add(TopGameMulit(game))
                }

                if (anchors != null && anchors.isNotEmpty()) {
                    // An anchor section is added only when there are at least two anchors, so a
                    // single anchor is dropped.
                    if (anchors.size > 1) {
                        dataList.add(AnchorMulit(anchors))
                    }
                }

                if (schedule != null && schedule.isNotEmpty()) {
                    dataList.add(HomeScheduleMulit(schedule))
                }

                if (topNews != null && topNews.isNotEmpty()) {
                    dataList.add(TopNewsMulit(topNews))
                }

                if (bestNews != null && bestNews.isNotEmpty()) {
                    dataList.add(BestNewsMulit(bestNews))
                }


                // Runs once, after every non-empty section has been added, so the body arrives as
                // one batch.
                handData(dataList)

                loadCompete(true)
            })
        }

        when (mType) {
            "10001" -> {
                // Pages after the first request nothing for this type, so paging never adds items.
                if (curPage == 1) {
                    topData.clear()
                    list.clear()
                    loadTopic()
                }
            }
            "10002" -> {

            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
    }

    @Receive("RefreshData")
    fun refreshData3() {
        // Refresh events that arrive before the fragment is ready are ignored.
        if (!isReady) return
        requestNet(Retrofits.getInstance().refreshTopic(), {
            // Passes the new schedule as a payload for the item at position 3 only, instead of
            // reloading the whole list.
            adapter.notifyItemChanged(3, it.schedule)
        }, false, { })
    }


    override fun getList(): ArrayList<MultiBean> {
        return list
    }

    override fun getStateView(): StateView? = stateView

    override fun initialize() {
        // Throws if the fragment was created without arguments. A missing "type" falls back to an
        // empty string, which loads nothing.
        mType = arguments!!.getString("type", "")
        // Set before super.initialize so the base setup already sees that this fragment has a top
        // list.
        hasTop = true
        super.initialize()
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        topData.clear()
        list.clear()
        hasTop = true
        getData(1, "1")
        setDisableContentWhenRefresh()
        changeMode(1)
    }

    override fun getLayoutRes() = R.layout.myhome_content

    companion object {
        const val REFRESH_TIME1 = 5L
        const val REFRESH_TIME2 = 2L
    }
}
