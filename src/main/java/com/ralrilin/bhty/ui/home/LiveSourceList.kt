/*
 * Shows AnchorBean items as a two-column grid in a refreshable list fragment. It loads them with
 * one unpaged getSportsAnchor request and passes the result to the base class.
 */
package com.ralrilin.bhty.ui.home

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.home.LiveSourceAdapter
import com.ralrilin.bhty.bean.AnchorBean
import com.ralrilin.bhty.net.Retrofits
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

/**
 * 类描述：在线主播列表页
 */
class LiveSourceList : BaseEasyListFragment<AnchorBean>() {
    // The adapter is built on this same list instance, which getList also returns, so both read
    // and write one shared list.
    private val list = arrayListOf<AnchorBean>()
    private val adapter = LiveSourceAdapter(list, this)

    override fun getRecyclerView(): RecyclerView = rvCustom
    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout
    override fun getList(): ArrayList<AnchorBean> = list
    override fun getAdapter(): RecyclerView.Adapter<*> = adapter
    override fun getLayoutRes(): Int = R.layout.custom_refresh_layout
    override fun getStateView(): StateView? = stateView

    // curPage and pageSize are not used, because the request takes no paging arguments.
    override fun getData(curPage: Int, pageSize: String) {
        Retrofits.apiService().getSportsAnchor()
            .let { call ->
                requestNet(call, { result: ArrayList<AnchorBean> ->
                    loadCompete()
                    // Cleared on every success, since this unpaged request has no next page to ask
                    // for.
                    hasMore = false
                    handData(result)
                }, false, {
                    loadCompete(true)
                })
            }
    }

    override fun initialize() {
        super.initialize()
        registerEvent()
        setPageTitle("在线主播")
        changeMode(1)
        // Set after super.initialize(), so this two-column grid is the layout manager once
        // initialize returns.
        getRecyclerView().layoutManager = GridLayoutManager(mContext, 2)
        getAdapter().notifyDataSetChanged()
    }
}
