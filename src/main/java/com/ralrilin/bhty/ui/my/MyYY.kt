package com.ralrilin.bhty.ui.my

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.home.YYAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.net.Retrofits
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

class MyYY:
    BaseEasyListFragment<EventBean>(){
    override fun getRecyclerView(): RecyclerView {
        return rvCustom
    }
    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return refreshLayout
    }

    private val eventList = ArrayList<EventBean>()
    // The adapter wraps the same list instance that getList returns, so any changes made to that
    // list show up in the adapter.
    private val adapter = YYAdapter(eventList,this)
    override fun getList(): ArrayList<EventBean> {
        return eventList
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return adapter
    }

    override fun getStateView(): StateView? {
        return stateView
    }

    override fun getData(curPage: Int, pageSize: String) {
        // Requests one page using curPage and pageSize with the loading indicator hidden; on
        // failure, loadCompete(true) runs instead of the success block.
        requestNet(Retrofits.api.scheduleappointList("",curPage,pageSize),{
            loadCompete()
            // Stores the response's hasmore flag for later paging.
            hasMore = it.hasmore
            // If datas or its scheduleappointlist is null, handData is skipped and the list stays
            // as it was.
            it.datas?.scheduleappointlist?.let { handData(it) }
        }, showLoading = false, onError = {  loadCompete(true)  })
    }

    override fun initialize() {
        super.initialize()
        // Runs after super.initialize(), so base setup comes first.
        registerEvent()
        setPageTitle("我的预约")
    }

    override fun getLayoutRes(): Int= R.layout.custom_refresh_layout

}
