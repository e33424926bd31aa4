/*
 * Shows the user's watch history in the shared refresh layout. The base list fragment drives
 * loading; this class gives it the layout's views, a backing list and an adapter built over that
 * same list. On each load it wraps every returned news entry as a list item and passes the batch
 * to handData.
 */
package com.ralrilin.bhty.ui.my

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyHomeAdapter
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NewsMulit
import com.ralrilin.bhty.net.Retrofits
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

//我的历史记录
class MyHistory : BaseEasyListFragment<MultiBean>() {
    private val mList = ArrayList<MultiBean>()
    // Built during construction from getList, so mList must stay declared above this field or the
    // adapter receives a null list.
    private val mAdapter = MyHomeAdapter(getList(), this)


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

    override fun getStateView(): StateView? {
        return stateView
    }

    // Ignores curPage and pageSize: every load makes the same watchList call and stores hasMore
    // from the response.
    override fun getData(curPage: Int, pageSize: String) {
        val contentList = ArrayList<MultiBean>()
        requestNet(flowable = Retrofits.getInstance().watchList(), onNext = { result ->
            loadCompete()
            hasMore = result.hasmore
            result.datas?.news_list?.forEach { mmxx ->
                contentList.add(NewsMulit(mmxx))
            }
            handData(contentList)
        }, showLoading = false, onError = {
            loadCompete(true)
        })

    }

    override fun initialize() {
        super.initialize()
        registerEvent()
        setPageTitle("观看历史")
    }

    override fun getLayoutRes() = R.layout.custom_refresh_layout


}
