/*
 * Base for paged list screens: initialize configures the DataRecycler from subclass hooks, refresh
 * and load-more set mPage and call getData, and the subclass reports results through updateData or
 * requestError. mPage is the shared state, and page 1 decides between replacing the list with
 * state views and appending to it.
 */
package com.base.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.R
import com.base.adapter.RecyclerDataItr
import com.base.widget.DataRecycler
import com.base.widget.StateView
import com.base.util.addDivider
import com.blankj.utilcode.util.SnackbarUtils

abstract class BaseListFragment : BaseFragment() {
    lateinit var mRecycler: DataRecycler

    /**
     * A full page keeps load more on and a short one turns it off: with 15, a 15-item page keeps
     * it enabled, while a 9-item page disables it.
     */
    protected var pageSize = 15
    protected var mPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initialize() {
        mRecycler = getRecycler()
        mRecycler.layoutManager = getLayoutManager()

        // Zero means no divider; any other value is handed to addDivider.
        val divider = getItemLayoutRes()
        if (divider != 0) {
            mRecycler.recyclerview.addDivider(divider)
        }

        val mStateView = getStateView()
        mRecycler.bindStateView(mStateView)
        mRecycler.setRefreshEnable(isRefreshAble())
        mRecycler.setLoadMoreEnable(isPageLoading())

        mRecycler.setOnRefreshListener {
            // Resetting to page 1 makes updateData replace the list rather than append to it.
            mPage = 1
            getData()
        }

        mRecycler.setOnLoadMoreListener {
            // Incremented before the request; requestError decrements it on failure, so the next
            // load more asks for the same page again.
            mPage++
            getData()
        }

        // Retry exists only when getStateView returns a StateView.
        mStateView?.setRetryListener {
            mRecycler.showOriginal()
            getData()
        }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        getData()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        mRecycler.adapter = adapter
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    open fun getItemLayoutRes(): Int {
        return 0
    }

    //上拉加载更多, 默认不开启
    open fun isPageLoading(): Boolean {
        return false
    }

    //下拉刷新, 默认开启
    open fun isRefreshAble(): Boolean {
        return true
    }

    abstract fun getStateView(): StateView?

    abstract fun getRecycler(): DataRecycler

    abstract fun getData()

    fun <T> updateData(list: List<T>, mAdapter: RecyclerDataItr<in T>) {
        // Relies on mPage still naming the page that this list came from.
        if (mPage == 1) {//第一次加载
            if (list.isEmpty()) {
                mRecycler.showEmpty()
                mAdapter.clear()
            } else {
                mAdapter.setDataList(list)
                mRecycler.showLoading()
            }
            mRecycler.finishRefresh()
        } else {
            mAdapter.addDataList(list)
            mRecycler.finishLoadMore()
        }
        //设置还有更多数据
        mRecycler.setLoadMoreEnable(list.size == pageSize)
    }


    fun requestError() {
        if (mPage == 1) {
            mRecycler.showError()
            mRecycler.finishRefresh()
        } else {
            SnackbarUtils.with(mRecycler).setMessage(getString(R.string.load_more_fail)).showWarning()
            mRecycler.finishLoadMore()
            mPage--
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
