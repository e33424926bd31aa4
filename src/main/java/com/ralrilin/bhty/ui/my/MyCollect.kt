/*
 * Shows the member's collections as a paged list: the base list fragment calls getData with a page
 * number and size, and each response's hasmore flag and rows go back through hasMore and handData.
 * The same mList backs getList and MyCollectAdapter, and a ChangeCollect event sends the list back
 * to its first page.
 */
package com.ralrilin.bhty.ui.my

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.home.MyCollectAdapter
import com.ralrilin.bhty.bean.CollectBean
import com.ralrilin.bhty.bean.StateChange
import com.ralrilin.bhty.net.Retrofits
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

/**
 * 我的收藏: the member's collections, a page at a time; a collect or uncollect elsewhere
 * ("ChangeCollect") reloads the list.
 */
class MyCollect : BaseEasyListFragment<CollectBean>() {
    // getList and mAdapter share this one instance, so rows added to the list are the rows the
    // adapter shows.
    private val mList = ArrayList<CollectBean>()
    private val mAdapter = MyCollectAdapter(mList, this)

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    override fun getList(): ArrayList<CollectBean> = mList

    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter

    override fun getStateView(): StateView? = stateView

    override fun getData(curPage: Int, pageSize: String) {
        requestNet(Retrofits.api.collectionList(curPage, pageSize), {
            loadCompete()
            hasMore = it.hasmore
            // A response with no datas or no list is handed on as an empty page rather than
            // skipped.
            handData(it.datas?.list ?: ArrayList())
        }, showLoading = false, onError = { loadCompete(true) })
    }

    override fun initialize() {
        super.initialize()
        registerEvent()
        setPageTitle(getString(R.string.data_my_collect))
    }

    override fun getLayoutRes(): Int = R.layout.custom_refresh_layout

    // The StateChange payload is not read: any collect change reloads the whole list from the
    // first page.
    @Receive("ChangeCollect")
    fun onCollectChange(change: StateChange) {
        reloadFromStart()
    }
}
