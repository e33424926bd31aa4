/*
 * Shows a paged, refreshable list of news in a fragment built on BaseEasyListFragment, which gets
 * its recycler view, refresh layout, state view, layout and adapter from these overrides. getData
 * fetches one page, turns each news item into a NewsMulit row and passes the rows to handData.
 * mList is the one backing list, shared by getList and the adapter. Request filters come from the
 * fragment arguments read in initialize.
 */
package com.ralrilin.bhty.ui.myhome

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.util.UserInfoUtil
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyHomeAdapter
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NewsMulit
import com.ralrilin.bhty.net.Retrofits
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

class HomeGameNews : BaseEasyListFragment<MultiBean>() {
    private var mList: ArrayList<MultiBean> = arrayListOf()
    // This must stay below mList, because property initializers run in order and getList() returns
    // mList, which would still be null if it were declared later.
    private var mAdapter = MyHomeAdapter(getList(), this)

    private var sport = ""
    private var evenId = ""
    private var sportType = ""

    override fun getRecyclerView(): RecyclerView {
        return rvCustom
    }


    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return refreshLayout
    }


    override fun getLayoutRes(): Int {
        return R.layout.custom_refresh_layout
    }

    override fun initialize() {
        // Fails with a NullPointerException if the fragment was created without arguments.
        sport = arguments!!.getString("type", "")
        evenId = arguments!!.getString("", "")
        sportType = arguments!!.getString("type1", "")
        // The filters are assigned before the base initialization runs.
        super.initialize()

        registerEvent()
        hideStatusBar()
        hideTitleBar()
        setDisableContentWhenRefresh()
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    override fun getData(curPage: Int, pageSize: String) {
        val list = arrayListOf<MultiBean>()
        // If datas or newslist is null, an empty list still reaches handData. hasMore is set
        // before loadCompete runs, and an error calls loadCompete(true) without changing hasMore.
        requestNet(Retrofits.getApi().newsList(
            curPage, pageSize, "", UserInfoUtil.getInstance().userKey, evenId, sportType
        ),
                onNext = {
                    hasMore = it.hasmore
                    loadCompete()
                    it.datas?.newslist?.forEach { itd ->
                        list.add(NewsMulit(itd))
                    }
                    handData(list)
                },
                showLoading = false,
                onError = {
                    loadCompete(true)
                })
    }

    override fun getList(): ArrayList<MultiBean> {
        return mList
    }

    override fun getStateView(): StateView {
        return stateView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
