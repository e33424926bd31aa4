/*
 * Shows the paged list of official messages. Each override hands the base list fragment one of the
 * pieces it works with: mList, the adapter bound to mList, the RecyclerView, the refresh layout
 * and the state view. getData fetches one page by number and stores the response's hasmore flag in
 * hasMore. It then passes that page's items to handData.
 */
package com.ralrilin.bhty.ui.friend

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.OfficialMessageBean
import com.ralrilin.bhty.net.Retrofits
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

class OfficeListFragment : BaseEasyListFragment<OfficialMessageBean>() {
    //页面数据列表
    private val mList = ArrayList<OfficialMessageBean>()
    //条目适配器
    private val mAdapter = OfficeListItemAdapter(mList, this)


    override fun getList(): ArrayList<OfficialMessageBean> {
        return mList
    }

    override fun getRecyclerView(): RecyclerView {
        return rvCustom
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    override fun getData(curPage: Int, pageSize: String) {
        val res = Retrofits.getApiService().getOfficialMessageList(curPage)
        // On success, loadCompete runs before hasMore and the items are applied. On error,
        // loadCompete(true) runs and no data is handled. The datas!! throws if a successful
        // response has no datas.
        requestNet(res, onNext = {
            loadCompete()
            hasMore = it.hasmore
            val datas = it.datas!!.list
            handData(datas)
        }, onError = {
            loadCompete(true)
        })
    }

    override fun getStateView(): StateView? {
        return stateView
    }

    override fun initialize() {
        // The base initialize runs first, so the title and back icon are set after its setup.
        super.initialize()
        setPageTitle("官方消息")
        setBackSrc(R.drawable.home_back_left)
    }

    override fun getLayoutRes(): Int {
        return R.layout.custom_refresh_layout
    }
}
