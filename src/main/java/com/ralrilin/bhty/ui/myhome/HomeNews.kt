/*
 * Shows a paged news list for one sport inside a pull-to-refresh list. The base list fragment
 * drives paging through getData, which calls the newsList API with the arguments read in
 * initialize, wraps each returned item in NewsMulit and passes that page to handData. The adapter
 * is built over mList, the same list that getList returns to the base class.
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

/*
*
* 首页资讯列表
*
* */

class HomeNews : BaseEasyListFragment<MultiBean>() {

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getRecyclerView(): RecyclerView = rvCustom
    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout
    override fun getLayoutRes(): Int = R.layout.custom_refresh_layout

    private val mList = ArrayList<MultiBean>()
    // This must stay below mList, because the initializer calls getList(), which returns null
    // until mList is set.
    private val mAdapter: MyHomeAdapter = MyHomeAdapter(getList(), this)
    private var sport = ""
    private var evenId = ""
    private var sportType = ""

    override fun initialize() {
        sport = arguments!!.getString("type", "")
        evenId = arguments!!.getString("id", "")
        sportType = arguments!!.getString("type1", "")
        // Arguments are read first so these fields are set before super.initialize() runs, and a
        // missing arguments bundle throws here.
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
        // Each call gets a fresh list, so only this page goes to handData, and a null newslist
        // passes an empty page.
        val loader = ArrayList<MultiBean>()
        requestNet(Retrofits.getApi().newsList(curPage, pageSize, sport, UserInfoUtil.getInstance().userKey, sportType), { result ->
            hasMore = result.hasmore
            loadCompete()
            (result.datas?.newslist)?.let { t ->
                for (i in t) {
                    loader.add(NewsMulit(i))
                }
            }
            handData(loader)
        },
            false, { //error
                loadCompete(true)
            })
    }

    override fun getList(): ArrayList<MultiBean> {
        return mList
    }

    override fun getStateView(): StateView = stateView
}
