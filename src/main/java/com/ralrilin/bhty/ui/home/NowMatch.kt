/*
 * Shows one day's matches in a refreshable list: initialize reads the "time" argument, and getData
 * fetches every match for that time, wraps each event as a RaceBean and passes them to handData.
 * Failures end the refresh with an error flag.
 */
package com.ralrilin.bhty.ui.home

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.RaceBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

class NowMatch : BaseEasyListFragment<MultiBean>() {
    lateinit var time: String
    private var mList = arrayListOf<MultiBean>()
    // Built from getList at construction, so it shares mList with the base class; mList must stay
    // declared above this line or it is still null here.
    private var mAdapter = HomeAdapter(getList(), this)

    override fun getRecyclerView(): RecyclerView {
        return rvCustom
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun getList(): ArrayList<MultiBean> {
        return mList
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    override fun getStateView(): StateView {
        return stateView
    }

    override fun getData(curPage: Int, pageSize: String) {

        val service = Retrofits.getService()

        requestNet(service.getAllMatchesList(time), { result: ArrayList<EventBean> ->

            // 请求结束后的关闭刷新状态
            loadCompete()
            // curPage is never sent, so the whole list arrives at once and paging stops.
            hasMore = false

            AppLogger.getLogger().info("接口请求成功")

            val newData = arrayListOf<MultiBean>()
            result.forEach { e ->
                newData.add(RaceBean(e))
            }

            handData(newData)
        }, false, {
            loadCompete(true)
        })
    }

    override fun initialize() {
        // A missing arguments bundle throws here; a missing key gives an empty string, which also
        // becomes the page title.
        time = arguments!!.getString("time", "")
        super.initialize()

        setPageTitle(time)
        changeMode(1)

    }

    override fun getLayoutRes(): Int {
        return R.layout.custom_refresh_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
