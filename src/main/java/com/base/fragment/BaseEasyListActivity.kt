/*
 * Drives a paged RecyclerView list in an activity. The refresh layout's listener sets loadType and
 * calls loadData, which resets or advances curPage and asks the subclass to fetch through getData.
 * The subclass passes its results to handData and ends with loadCompete, which stops both spinners
 * and, on error, undoes a load-more page step. When hasTop is set, initialize leaves the first
 * load to the subclass.
 */
package com.base.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.activity.BaseActivity
import com.base.widget.StateView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * adapter 第一个位置相当于list.add(0,List)
 */
abstract class BaseEasyListActivity<T> : BaseActivity() {

    abstract fun getStateView(): StateView?

    abstract fun getData(curPage: Int, pageSize: String)

    abstract fun getRecycleRefreshView(): SmartRefreshLayout?

    abstract fun getRecyclerView(): RecyclerView

    abstract fun getAdapter(): RecyclerView.Adapter<*>

    abstract fun getList(): ArrayList<T>

    abstract fun getTopList(): ArrayList<T>

    /**
     * Load-more only advances the page while this is true, and each refresh sets it back to true.
     */
    var hasMore = false
    var hasTop = false
    var curPage = 1
    /**
     * True from a load-more page step until the load completes, so a failure reported twice (netError
     * and the request's own onError) steps the page back only once.
     */
    private var pageStepped = false
    var pageSize = "20"
    /**
     * Either "UPDATE" or "LOAD_MORE". It decides whether loadData resets the list and whether
     * handData puts the top list first.
     */
    var loadType = "UPDATE"

    /**
     * 加载数据
     */
    fun loadData() {

        when (loadType) {
            "UPDATE" -> {
                if (getList().isEmpty()) {
                    //第一次加载
                    getStateView()?.showLoadingView()
                }
                // The list is cleared before the fetch, so handData only appends on a refresh and
                // does not clear again.
                getList().clear()
                getAdapter().notifyDataSetChanged()
                hasMore = true
                getRecycleRefreshView()?.setNoMoreData(false)
                curPage = 1
            }
            "LOAD_MORE" -> {
                if (hasMore) {
                    curPage++
                    pageStepped = true
                } else {
                    // With no more pages, the footer shows no-more-data and the spinner stops
                    // without a request.
                    getRecycleRefreshView()?.setNoMoreData(true)
                    getRecycleRefreshView()?.finishLoadMore()
                    return
                }
            }
        }
        getData(curPage, pageSize)
    }

    /**
     * 将获取到的数据加入列表并刷新
     */
    fun handData(data: ArrayList<T>) {
        when (loadType) {
            "UPDATE" -> {
                // The empty view shows only when both the page and the top list are empty, even if
                // hasTop is false.
                if (data.isEmpty() && getTopList().isEmpty())
                    getStateView()?.showEmptyView()
                else getStateView()?.showContentView()
                if (hasTop) {
                    getList().addAll(getTopList())
                }
            }
        }
        getList().addAll(data)
        getAdapter().notifyDataSetChanged()
    }

    override fun initialize() {
        getRecycleRefreshView()?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                loadType = "LOAD_MORE"
                loadData()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadType = "UPDATE"
                loadData()
            }

        })

        getRecyclerView().layoutManager = LinearLayoutManager(this)
        getRecyclerView().adapter = getAdapter()
        if (hasTop) {
        } else {
            loadData()
        }
    }

    fun updateDate() {
        loadType = "UPDATE"
        loadData()
    }

    /**
     * 结束刷新和加载，出错时回退页码
     */
    fun loadCompete(isError: Boolean = false) {
        getRecycleRefreshView()?.finishLoadMore()
        getRecycleRefreshView()?.finishRefresh()
        if (isError) {
            //load error
            if (pageStepped && curPage >= 1) {
                curPage--
            }
        }
        pageStepped = false
    }

    override fun netError() {
        super.netError()
        loadCompete(true)
    }

}
