/*
 * Shows a refreshable list of live sources fetched in one request and lets the user pick one,
 * switching playback to its URL. The fragment gives the base list fragment its views, list and
 * adapter, and getData passes the fetched list to handData. The adapter keeps the picked row in
 * index and redraws every row after a click, so only that row is drawn in the highlight color.
 */
package com.ralrilin.bhty.ui.home

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseEasyListFragment
import com.base.fragment.BaseFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.LiveSource
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

class SelectChannel : BaseEasyListFragment<LiveSource>() {

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    private var mList = ArrayList<LiveSource>()

    // Declared after mList so that getList() is already initialized here
    private var mAdapter = ChannelAdapter(getList(), this)

    override fun getList(): ArrayList<LiveSource> = mList

    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter

    override fun getStateView(): StateView = stateView

    override fun getData(curPage: Int, pageSize: String) {
        requestNet<ArrayList<LiveSource>>(Retrofits.getService().getLiveResources(),
                {
                    loadCompete()
                    // The request has no paging, so curPage and pageSize go unused and no further
                    // page is asked for.
                    hasMore = false
                    handData(it)
                }, false,
                {
                    loadCompete(true)
                }
        )
    }

    override fun initialize() {
        super.initialize()

        setPageTitle("选择频道")
        changeMode(1)
    }

    override fun getLayoutRes(): Int = R.layout.custom_refresh_layout

    class ChannelAdapter(myList: List<LiveSource>, var frg: BaseFragment) : BaseRecyclerAdapter<LiveSource>(R.layout.channel_item, myList) {

        /**
         * Starts at 0, so the first row is highlighted before any click.
         */
        var index = 0

        override fun convert(helper: MyBaseViewHolder, data: LiveSource) {

            if (index == helper.adapterPosition) {
                helper.setRoundColor(R.id.tvCustom, Color.parseColor("#E60012"), 0, Color.parseColor("#E60012"))
            } else {
                helper.setRoundColor(R.id.tvCustom, Color.parseColor("#333333"), 0, Color.parseColor("#333333"))
            }

            helper.setText(R.id.tvCustom, data.liveresources_name)

            helper.setViewClick {
                // Set before the redraw so that every rebound row compares against the new
                // selection.
                index = helper.adapterPosition
                MatchNavigator.switchSource(data.liveresources_url)
                // A full redraw is needed because the previously highlighted row must also be
                // rebound to lose its color.
                notifyDataSetChanged()
            }
        }
    }
}
