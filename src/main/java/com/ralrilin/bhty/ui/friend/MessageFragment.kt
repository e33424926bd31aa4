/*
 * Shows the message home screen as a refreshable list. getData makes one request and flattens the
 * reply into one normal-message row per circle, followed by one official row and one system row.
 * It then passes that list to handData. The login, logout and refresh event receivers all reload
 * page one. A ClearRed event zeroes one circle's unread count in place.
 */
package com.ralrilin.bhty.ui.friend

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CircleNormalMessage
import com.ralrilin.bhty.bean.CircleOfficialMessage
import com.ralrilin.bhty.bean.CircleSystemMessage
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

class MessageFragment : BaseEasyListFragment<MultiBean>() {

    override fun getLayoutRes(): Int {
        return R.layout.custom_refresh_layout
    }

    private var mList: ArrayList<MultiBean> = ArrayList()
    override fun getList(): ArrayList<MultiBean> {
        return mList
    }

    // Built during construction from getList(), so mList must be declared above it; otherwise the
    // adapter would get an uninitialized list.
    private var mAdapter: MessageAdapter = MessageAdapter(getList(), this)

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    override fun getRecyclerView(): RecyclerView {
        return rvCustom
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun getStateView(): StateView? {
        return stateView
    }

    // The request takes no paging arguments, so every call loads the full message home whatever
    // curPage and pageSize say.
    override fun getData(curPage: Int, pageSize: String) {
        requestNet(Retrofits.getApiService().getMessageHome(), {
            loadCompete()
            val list = ArrayList<MultiBean>()
            val bean = it.datas!!
            for (item in bean.circle_list) {
                list.add(CircleNormalMessage(item))
            }
            list.add(CircleOfficialMessage(bean.official_message))
            list.add(CircleSystemMessage(bean.system_message))
            handData(list)
        }, false, {
            loadCompete(true, true)
        })
    }

    override fun initialize() {
        super.initialize()
        hideTitleAndStatusBar()
        changeMode(1)
        registerEvent()
    }

    @Receive("LoginSuccess")
    fun loginSuccess() {
        getData(1, "20")
    }

    @Receive("LoginOut")
    fun loginOut() {
        getData(1, "20")
    }

    @Receive("RefreshMessage")
    fun event() {
        getData(1, "20")
    }


    @Receive("ClearRed")
    fun clearRedEvent(id: String) {
        // Only normal-message rows whose circle_id matches are changed; official and system rows
        // are left alone.
        getList().forEach {
            if (it is CircleNormalMessage) {
                if (it.messageCircleBean.circle_id == id)
                    it.messageCircleBean.unread = 0
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Reloads each time the page becomes visible again, unless isFirstRequest is still set.
        if (!isFirstRequest)
            getData(1, "20")
    }
}
