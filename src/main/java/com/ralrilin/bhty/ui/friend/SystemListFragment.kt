/*
 * Shows the system message list, fetched page by page from getSystemMessageList and rendered by
 * SystemListItemAdapter over the list field, in a page titled 系统消息 with a back icon. It hands the
 * base list fragment the same view, list and adapter overrides as the square list. A
 * RefreshMessage event, received once registerEvent has run in initialize, reloads page one.
 */
package com.ralrilin.bhty.ui.friend

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.SystemMessage
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

/**
 * @Description : 系统消息列表
 */
class SystemListFragment : BaseEasyListFragment<SystemMessage>() {
    private var list: ArrayList<SystemMessage> = ArrayList()
    private var adapter: SystemListItemAdapter = SystemListItemAdapter(list, this)

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    override fun getList(): ArrayList<SystemMessage> = list

    override fun getStateView(): StateView? = stateView

    override fun getData(curPage: Int, pageSize: String) {
        // No onError callback is passed, unlike the square list, and pageSize is not used.
        requestNet(Retrofits.getApiService().getSystemMessageList(curPage), {
            loadCompete()
            hasMore = it.hasmore
            handData(it.datas!!.list)
        })
    }

    override fun initialize() {
        super.initialize()
        setPageTitle("系统消息")
        setBackSrc(R.drawable.home_back_left)
        registerEvent()
    }

    @Receive("RefreshMessage")
    fun refresh() {
        getData(1, "20")
    }

    override fun getLayoutRes(): Int = R.layout.custom_refresh_layout

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
