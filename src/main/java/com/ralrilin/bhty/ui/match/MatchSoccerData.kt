/*
 * Shows soccer head-to-head statistics and each team's recent match history for one schedule.
 * initialize reads the fragment arguments, sets up two vertical lists and calls initData, whose
 * network request fills the fragment's fields. The request then builds the segment tabs and the
 * header views. One list holds the two teams' shared history. The other shows one team's history
 * at a time, and the tabs swap it between the home and visiting data kept in homePlayer,
 * visitPlayer, homeRecent and visitRecent.
 */
package com.ralrilin.bhty.ui.match

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TabHost
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.BarUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.SoccerDataBean
import com.ralrilin.bhty.bean.SoccerHistoryBean
import com.ralrilin.bhty.net.Retrofits
import com.tencent.mm.opensdk.utils.Log

class MatchSoccerData : BaseFragment() {

    override fun initialize() {
        // The `!!` calls need an arguments bundle, or they throw. Keys that are missing fall back
        // to an empty string.
        mType = arguments!!.getString("type", "")
        mId = arguments!!.getString("id", "")
        scheduleId = arguments!!.getString("schedule_id", "")
        sportName = arguments!!.getString("sportName", "")
        homeTeamName = arguments?.getString("homeTeamName", "") ?: ""
        registerEvent()
        hideStatusBar()
        hideTitleBar()
        initData()

        //初始化recyclerView
        val rvContent = requireView().findViewById<RecyclerView>(R.id.rvContent)
        // This list (mAdapter) is filled with two_history in handData, the matches the two teams
        // played against each other.
        rvContent.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mAdapter = SoccerAdapter(mutableListOf(), this)
        rvContent.adapter = mAdapter

        val rvContent1 = requireView().findViewById<RecyclerView>(R.id.rvContent1)
        rvContent1.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // This list (mTwoTeamAdapter) shows one team's history at a time. Tab selection decides
        // which team it shows.
        mTwoTeamAdapter = SoccerAdapter(mutableListOf(), this)
        rvContent1.adapter = mTwoTeamAdapter

        rvContent.setHasFixedSize(true)
        // Nested scrolling is turned off so these lists don't run their own nested scrolling
        // inside a scrolling parent.
        rvContent.isNestedScrollingEnabled = false
        rvContent1.setHasFixedSize(true)
        rvContent1.isNestedScrollingEnabled = false
    }

    /**
     * Tab titles come from mTabList. initData adds the home team first and the visiting team
     * second, so position 0 means home and position 1 means visiting.
     */
    private fun initTab() {
        val tabArrayList: ArrayList<String> = ArrayList()
        for (tabName in mTabList) {
            tabArrayList.add(tabName)
        }
        if (tabArrayList.isNotEmpty()) {
            val segmentTabLayout = requireView().findViewById<SegmentTabLayout>(R.id.tl)
            segmentTabLayout.setTabData(tabArrayList.toTypedArray())
            // The listener also implements TabHost.OnTabChangeListener. Its onTabChanged only
            // logs.
            segmentTabLayout.setOnTabSelectListener(object : OnTabSelectListener, TabHost.OnTabChangeListener {
                override fun onTabSelect(position: Int) {
                    Log.d("onTabSelect", position.toString())

                    // 0: home team history, 1: visiting team history
                    when(position){
                        0 -> {
                            // The recent-record text and the list change together, so the header
                            // always matches the team being shown.
                            requireView().findViewById<TextView>(R.id.tvRecent).text = homeRecent
                            mTwoTeamAdapter.clear()
                            mTwoTeamAdapter.replaceData(homePlayer)
                        }
                        1 -> {
                            requireView().findViewById<TextView>(R.id.tvRecent).text = visitRecent
                            mTwoTeamAdapter.clear()
                            mTwoTeamAdapter.replaceData(visitPlayer)
                        }
                    }
                }

                override fun onTabReselect(position: Int) {
                    Log.d("onTabReselect", position.toString())
                }

                override fun onTabChanged(tabId: String?) {
                    Log.d("onTabReselect", tabId)
                }
            })
        }
    }

    private fun initData(){
        // The success lambda runs only with a response. The empty trailing lambda means nothing is
        // shown on the screen when the request fails.
        Retrofits.getApiService().getSoccerData(scheduleId).requestNet({
            // Each `!!` throws if statistics, a team name or a history list is missing from the
            // response.
            mTabList.add(it.datas?.statistics?.home_team!!)
            mTabList.add(it.datas?.statistics?.visiting_team!!)
            homePlayer = it.datas?.home_history?.list!!
            visitPlayer = it.datas?.visiting_history?.list!!
            // initTab must run after mTabList is filled, and handData after homePlayer is set,
            // because both read those fields.
            initTab()
            handData(it.datas)
        }, false, {})
    }

    @SuppressLint("SetTextI18n")
    private fun handData(bean: SoccerDataBean?) {
        val bean1 = bean!!.statistics
        showFaceImage(requireView().findViewById<ImageView>(R.id.ivHome), bean1!!.home_team_logo, 2)
        showFaceImage(requireView().findViewById<ImageView>(R.id.ivVisit), bean1.visiting_team_logo, 2)
        requireView().findViewById<TextView>(R.id.tvLeftWin).text = "${bean1.home_victory_count}胜"
        requireView().findViewById<TextView>(R.id.tvRightWin).text = "${bean1.visiting_victory_count}胜"
        requireView().findViewById<TextView>(R.id.tvAllWin).text = "共${bean1.total_match_count}场"
        requireView().findViewById<TextView>(R.id.tvHome).text = bean1.home_team
        requireView().findViewById<TextView>(R.id.tvVisit).text = bean1.visiting_team
        requireView().findViewById<ProgressBar>(R.id.pgWin).progress =
            if (bean1.home_victory_count == 0 && bean1.visiting_victory_count == 0)
                50
            else
                bean1.home_victory_count * 100 / bean1.total_match_count
        val bean2 = bean.two_history!!
        mAdapter.replaceData(bean2.toMutableList())

        // The recent-record strings are kept in fields so that tab switches can restore them
        // later.
        homeRecent = bean.home_history.recent_record
        visitRecent = bean.visiting_history.recent_record
        requireView().findViewById<TextView>(R.id.tvRecent).text = homeRecent
        // The home list is shown first, which matches tab 0, the tab selected by default.
        mTwoTeamAdapter.replaceData(homePlayer)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Each time the fragment becomes visible, the status bar is set back to non-light mode.
        BarUtils.setStatusBarLightMode(_mActivity, false)
    }


    /**
     * Binds SoccerHistoryBean rows to the soccer_data_item layout.
     */
    class SoccerAdapter(myList: MutableList<SoccerHistoryBean>,var frg: Fragment) :
        BaseRecyclerAdapter<SoccerHistoryBean>(R.layout.soccer_data_item, myList) {

        /**
         * The `?.` calls skip views the row layout lacks. `bean!!` throws if a null item is bound.
         */
        override fun convert(helper: MyBaseViewHolder, bean: SoccerHistoryBean?) {
            helper.view.findViewById<TextView>(R.id.tvDate)?.apply {
                text = bean!!.schedule_date
            }
            helper.view.findViewById<TextView>(R.id.tvGame)?.apply {
                text = bean!!.event_name
            }
            helper.view.findViewById<TextView>(R.id.tvHomeName)?.apply {
                text = bean!!.home_team
            }
            helper.view.findViewById<TextView>(R.id.tvCorner)?.apply {
                text = bean!!.corner_kick_str
            }
            helper.view.findViewById<TextView>(R.id.tvVisitScore)?.apply {
                text = bean!!.score_str
            }
            helper.view.findViewById<TextView>(R.id.tvVisitName)?.apply {
                text = bean!!.visiting_team
            }
        }
    }

    private lateinit var mAdapter: SoccerAdapter
    private lateinit var mTwoTeamAdapter: SoccerAdapter
    var topView: View? = null
    private var mList = arrayListOf<MultiBean>()
    private var mType = ""
    private var mId = ""
    private var scheduleId = ""
    private var sportName = ""
    private var homeTeamName = ""
    /**
     * Holds the two tab titles in this order: home team, then visiting team.
     */
    private var mTabList = arrayListOf<String>()
    /**
     * visitPlayer and homePlayer are replaced wholesale by initData and are never changed in
     * place.
     */
    private var visitPlayer = arrayListOf<SoccerHistoryBean>()
    private var homePlayer = arrayListOf<SoccerHistoryBean>()
    private var homeRecent = ""
    private var visitRecent = ""
    override fun getLayoutRes() = R.layout.match_soccer_data
}
