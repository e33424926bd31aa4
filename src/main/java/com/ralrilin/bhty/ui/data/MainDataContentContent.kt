/*
 * A fragment that shows one data tab for an event, and chooses what to request and how to lay it
 * out from the "type2" argument stored in mType. initialize reads the arguments and the season,
 * then sets up either a fixed header list (rvTop) or a side list (rvLeft). getData sends a
 * Retrofit request through requestNet for the current mType and passes the result to DataHand,
 * which fills the shared mList through this fragment. A "ChangeSeason" event whose flag equals
 * this fragment's eventId swaps the season and reloads from the start.
 */
package com.ralrilin.bhty.ui.data

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.fragment.BaseEasyListFragment
import com.base.util.GsonUtil
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.adapter.ui.data.HomeDataLeftAdapterCustom
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.FourSortMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.PlayerRankBean
import com.ralrilin.bhty.bean.RankBean
import com.ralrilin.bhty.bean.SelectTimeBean
import com.ralrilin.bhty.config.Competition
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.DataHand
import com.ralrilin.bhty.util.TestData
import com.ralrilin.bhty.util.UserMethods
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.main_data_content_content1.*

class MainDataContentContent : BaseEasyListFragment<MultiBean>() {


    override fun getRecyclerView(): RecyclerView {
        return rvCustom
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout? {
        return refreshLayout
    }

    lateinit var leftAdapter: HomeDataLeftAdapterCustom

    // Set true in onSupportVisible and false in onSupportInvisible, so it follows the fragment's
    // visibility.
    var isShow = false

    override fun getList(): ArrayList<MultiBean> {
        return mList
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return mAdapter
    }

    override fun getLayoutRes(): Int {
        return R.layout.main_data_content_content1
    }

    override fun getStateView(): StateView? {
        return stateView
    }

    // Each branch sends one request for the current category and season.text1; the success
    // callback hands the rows to DataHand and then calls loadCompete() to end the load.
    override fun getData(curPage: Int, pageSize: String) {
        val list: ArrayList<MultiBean> = ArrayList()
        when (mType) {
            Competition.RANK.content, Competition.JFB.content -> {
                requestNet(
                    Retrofits.getApi().getRankTeam(category, season.text1),
                    { result: ArrayList<RankBean> ->
                        val type = mType
                        DataHand.handDataRank(result, this, category, type, eventName)
                        loadCompete()
                    },
                    false,
                    { it: Throwable ->
                        loadCompete(false)
                        // Any failure ends loading with loadCompete(false). Only a message
                        // containing the marker text also clears the list through handData with an
                        // empty list; other errors leave the rows as they were.
                        if (it.message != null) {
                            if (it.message!!.contains("数据源错误")) {
                                handData(ArrayList())
                            }
                        }
                    })
            }
            Competition.SC.content -> {
                requestNet(
                    Retrofits.getApi()
                        .getEventScheduleList(category, season.text1),
                    { result: ArrayList<EventBean> ->
                        DataHand.handDataSC(
                            result,
                            this,
                            category,
                            season.id,
                            eventName,
                            season.isRecent,
                            {
                                // DataHand supplies the position; the list scrolls there through
                                // the base manager once the schedule rows are in place.
                                moveToPosition(manager, getRecyclerView(), it)
                            })
                        loadCompete()
                    },
                    false,
                    { it: Throwable ->
                        loadCompete(false)
                        if (it.message != null) {
                            if (it.message!!.contains("数据源错误")) {
                                handData(ArrayList())
                            }
                        }
                    })
            }
            Competition.QYB.content -> {
                val url = Retrofits.getApi().getPlayerrank(category, season.text1)
                requestNet(url,
                    { result: ArrayList<PlayerRankBean> ->

                        AppLogger.getInstance().info("result" + GsonUtil.getInstance().toJson(result))
                        loadCompete()
                        // A new side adapter is built on every response. Tapping a side item sets
                        // loadType to "UPDATE" and re-renders the main list for that item through
                        // handDataQYB.
                        leftAdapter = HomeDataLeftAdapterCustom(arrayListOf(), this) {
                            loadType = "UPDATE"
                            DataHand.handDataQYB(it, this, category)
                        }
                        rvLeft.adapter = leftAdapter
                        leftAdapter.replaceData(result)
                        // The first side item fills the main list by default. An empty result
                        // fills the side list with nothing and leaves the main list unchanged.
                        if (result.isNotEmpty())
                            DataHand.handDataQYB(result[0], this, category)
                    },
                    false,
                    {
                        // Unlike the rank and schedule branches, a failure here calls
                        // loadCompete() with no argument and does not clear the list.
                        loadCompete()
                    })

            }
            // Uses the same side-list flow and the same DataHand.handDataQYB renderer as the QYB
            // branch, but calls the getTeamrank endpoint.
            Competition.QDB.content -> {
                val url = Retrofits.getApi().getTeamrank(category, season.text1)
                requestNet(url,
                    { result: ArrayList<PlayerRankBean> ->

                        AppLogger.getInstance().info("result" + GsonUtil.getInstance().toJson(result))
                        loadCompete()
                        leftAdapter = HomeDataLeftAdapterCustom(arrayListOf(), this) {
                            loadType = "UPDATE"
                            DataHand.handDataQYB(it, this, category)
                        }
                        rvLeft.adapter = leftAdapter
                        leftAdapter.replaceData(result)
                        if (result.isNotEmpty())
                            DataHand.handDataQYB(result[0], this, category)
                    },
                    false,
                    {
                        loadCompete()
                    })
            }
            else -> {
                // An mType that matches no case shows an empty list and sends no request.
                changeMode(1)
                handData(ArrayList())
            }
        }

    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        isShow = true
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        isShow = false
    }

    override fun initialize() {
        // The !! throws a NullPointerException if the arguments are missing or a key is absent, so
        // callers must supply "type", "type1" and "type2".
        mType = arguments?.getString("type2")!!
        category = arguments?.getString("type1")!!
        eventId = arguments?.getString("type")!!
        eventName = UserMethods.getEventName(category, eventId)
        try {
            // If seasonMap has no entry for eventId, the !! throws, and the catch only prints the
            // stack trace. season then stays unassigned, so any later read of it throws
            // UninitializedPropertyAccessException.
            season = (MainDataContent.seasonMap[eventId] as SelectTimeBean?)!!
            AppLogger.getInstance()
                .info("赛事:$eventName 赛季:${season.id} 类型:$mType")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The fields are assigned before super.initialize(), so they are already set when the base
        // setup runs.
        super.initialize()
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        setDisableContentWhenRefresh()
        // RANK, JFB and SC use a one-item header in rvTop built from TestData and hide rvLeft.
        // Every other type shows rvLeft, which getData fills later.
        if (mType == Competition.RANK.content || mType == Competition.JFB.content || mType == Competition.SC.content) {
            changeMode(1)
            rvTop.layoutManager =
                LinearLayoutManager(mContext)
            rvLeft.visibility = View.GONE
            if (mType == Competition.RANK.content) {
                rvTop.adapter = HomeAdapter(
                    arrayOf(
                        FourSortMulti(TestData.getDataRankTop())
                    ).toMutableList(), this
                )
            } else if (mType == Competition.JFB.content) {
                rvTop.adapter = HomeAdapter(
                    arrayOf(FourSortMulti(TestData.getDataRankTop1())).toMutableList(),
                    this
                )
            } else if (mType == Competition.SC.content) {
                rvTop.adapter = HomeAdapter(
                    arrayOf(FourSortMulti(TestData.getDataRankTop2(eventId, category))).toMutableList(),
                    this
                )
            }

        } else {
            changeMode(1)
            rvLeft.layoutManager =
                LinearLayoutManager(mContext)
            rvLeft.visibility = View.VISIBLE

        }
        setPinnedHeader(61)
    }

    // The same list instance is handed to mAdapter, so rows that handData puts in mList are the
    // rows the adapter shows.
    private val mList = ArrayList<MultiBean>()
    private val mAdapter = HomeAdapter(mList, this)
    private var category = ""
    private var eventId = ""
    private var eventName = ""
    private var mType = ""
    private lateinit var season: SelectTimeBean

    // Season changes can be broadcast to every live instance of this fragment. Comparing data.flag
    // with eventId makes only the fragment for that event reload.
    @Receive("ChangeSeason")
    fun changeSeason(data: SelectTimeBean) {
        AppLogger.getInstance().info("MainDataContentContent data.flag" + data.flag)
        AppLogger.getInstance().info("MainDataContentContent eventId" + eventId)
        if (data.flag == eventId) {

            season = data
            reloadFromStart()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
