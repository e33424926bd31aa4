/*
 * Shows a paged square list, fetched with getSquareList for the requested page and the app's
 * channel, and rendered by SquareListAdapter from the list field. The base list fragment gets the
 * recycler view, refresh layout, adapter, list and state view through the overrides. getData
 * receives a page number. Data is reloaded each time the fragment becomes visible, and also when a
 * LoginSuccess or LoginOut event arrives once registerEvent has run in initialize.
 */
package com.ralrilin.bhty.ui.friend

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.channel.packer.reader.ChannelReader
import com.ralrilin.bhty.ApplicationHolder
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.squre.SquareListAdapter
import com.ralrilin.bhty.bean.SquareBean
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

/**
 * @Description : 广场
 */
class SquareFragment : BaseEasyListFragment<SquareBean>() {

    private var list: ArrayList<SquareBean> = ArrayList()
    // Built over the same ArrayList that getList returns, so the adapter and the base class share
    // one collection.
    private var adapter: SquareListAdapter = SquareListAdapter(list, this)

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    override fun getList(): ArrayList<SquareBean> = list

    override fun getStateView(): StateView? = stateView

    override fun getData(curPage: Int, pageSize: String) {
        // When the channel reader returns null, "debug" is sent as the channel. pageSize plays no
        // part in the request.
        requestNet(Retrofits.getApiService().getSquareList(curPage.toString(), ChannelReader.getChannel(ApplicationHolder.getInstance()) ?: "debug"), {
            // On success the list is updated. The error callback instead calls loadCompete(true),
            // and showLoading is off for this request.
            loadCompete()
            hasMore = it.hasmore
            handData(it.datas!!.list)
        }, showLoading = false, onError = {
            loadCompete(true)
        })
    }

    override fun initialize() {
        super.initialize()
        registerEvent()
        hideTitleAndStatusBar()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        refreshData()
    }


    @Receive("LoginSuccess")
    fun loginSuccess() {
        refreshData()
    }

    @Receive("LoginOut")
    fun loginOut() {
        refreshData()
    }

    override fun getLayoutRes(): Int = R.layout.custom_refresh_layout

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
