/*
 * Shows one tab of match listings for basketball or football, choosing its request from the sport
 * name and the tab type passed in the fragment arguments. getData sends the live and appointment
 * tabs straight to their APIs, while the "赛果" and "赛程" tabs go through loadMatchData and
 * buildMatchList using the date picked in the top strip. Every success path stamps
 * lastRefreshTime, calls loadCompete, sets hasMore and passes a freshly built list to handData.
 * Bus events for login, logout, appointment changes and refresh requests reload or patch the shown
 * list, and the refresh event is throttled against lastRefreshTime.
 */
package com.ralrilin.bhty.ui.match

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.base.fragment.BaseEasyListFragment
import com.base.fragment.BaseFragment
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.adapter.ui.match.HomeNearTimeAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.MatchResult2
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NowTimeBean
import com.ralrilin.bhty.config.SportType
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.AppMethods
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MainGameContentContent : BaseEasyListFragment<MultiBean>() {
    private var isShow = false // 是否可见
    private var selectTime: String = ""  // 当前的时间
    /**
     * The single list the adapter renders and getList returns to the base class; the loaders never
     * edit it directly but hand each new batch to handData.
     */
    private val mList = ArrayList<MultiBean>()
    private val mAdapter = HomeAdapter(mList, this)
    /**
     * This and the next three fields are read from the arguments in initialize and steer every
     * request and every row built.
     */
    var mType: String = "" //即时,赛程,赛果,预约
    var sportName: String = ""
    var evenId: String = "" //evenId类型
    var sportId: String = ""
    lateinit var frg: BaseFragment

    /** 记录最后一次刷新时间  */
    var lastRefreshTime = System.currentTimeMillis()

    override fun getRecyclerView(): RecyclerView = requireView().findViewById(R.id.rvCustom)
    override fun getRecycleRefreshView(): SmartRefreshLayout = requireView().findViewById(R.id.refreshLayout)

    override fun getList(): ArrayList<MultiBean> = mList

    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter

    /**
     * Uses view?. so it returns null before the view exists, unlike the two getters above, which
     * use requireView and throw then.
     */
    override fun getStateView(): StateView? = view?.findViewById(R.id.stateView)

    /**
     * Dispatches on sportName and then mType; a sport name matching neither SportType content, or
     * an unknown type, sends no request at all.
     */
    override fun getData(curPage: Int, pageSize: String) {
        var list1 = ArrayList<MultiBean>()
        when (sportName) {
            //篮球
            SportType.BasketBall.content -> {
                when (mType) {
                    //即时
                    "即时" -> requestNet(Retrofits.api().basketballMatchlive(sportId, evenId, ""), { it ->
                        lastRefreshTime = System.currentTimeMillis()
                        // The live endpoint is not paged, so paging stops after this one load.
                        hasMore = false
                        loadCompete()
                        // The NowTimeBean header row is added only when there are matches, so an
                        // empty response gives an empty list rather than a lone header.
                        if (it.isNotEmpty()) {
                            list1.add(NowTimeBean())
                            it.forEach {
                                list1.add(MatchResult2(it, mType))
                            }
                        }
                        handData(list1)
                    }, false, onError = { loadCompete(false) })
                    //赛果
                    "赛果" -> loadMatchData(0)

                    //赛程
                    "赛程" -> {
                        list1.add(NowTimeBean())
                        loadMatchData(1)
                    }
                    "预约" -> loadAppointments()
                }
            }

            SportType.FootBall.content -> {
                when (mType) {
                    //即时
                    "即时" -> requestNet(Retrofits.api().footballMatchlive(sportId, evenId, ""), { it ->
                        lastRefreshTime = System.currentTimeMillis()
                        hasMore = false
                        loadCompete()
                        if (it.isNotEmpty()) {
                            list1.add(NowTimeBean())
                            it.forEach {
                                list1.add(MatchResult2(it, mType))
                            }
                        }
                        handData(list1)
                    }, false, onError = { loadCompete(false) })

                    //赛果
                    "赛果" -> loadMatchData(0)

                    //赛程
                    "赛程" -> {
                        loadMatchData(1)
                    }
                    "预约" -> loadAppointments()
                }
            }
        }

    }

    /** @param   index 0是赛果请求，1是赛程 */
    private fun loadMatchData(index: Int) {
        // Both branches send selectTime, the date picked in the top strip; any index other than 0
        // or 1 sends nothing.
        when (index) {
            0 -> {
                requestNet(Retrofits.api().getSchedulelist(selectTime, sportId, evenId, ""), { list ->
                    buildMatchList(list)
                }, false, onError = {
                    loadCompete(true)
                })
            }
            1 -> {
                requestNet(Retrofits.api().getMatchesList(selectTime, sportId, evenId, ""), { list ->
                    buildMatchList(list)
                }, false, onError = {
                    loadCompete(true)
                })
            }
        }

    }

    private fun buildMatchList(list: ArrayList<EventBean>) {
        lastRefreshTime = System.currentTimeMillis()
        var list1 = ArrayList<EventBean>()
        loadCompete()
        hasMore = false
        when (mType) {
            "赛果" -> {
                // Results keep only events whose trueState is "3": with three events in states
                // "3", "1", "3", two rows are shown.
                val result: List<EventBean> = list.filter { it.trueState == "3" }
                list1.addAll(result)
            }
            else -> {
                list1.addAll(list)
            }
        }
        var list2 = ArrayList<MultiBean>()
        list1.forEach {
            // Each event is stamped with the current tab type before it is wrapped in a
            // MatchResult2 row.
            it.showType = mType
            when (sportName) {
                "篮球" -> {
                    when (mType) {
                        "赛程" -> {
                            list2.add(MatchResult2(it, mType))
                        }
                        else -> {
                            list2.add(MatchResult2(it, mType))
                        }

                    }
                }
                else -> {
                    list2.add(MatchResult2(it, mType))
                }

            }

        }
        handData(list2)
    }

    private fun loadAppointments() {
        // Appointments need a login; this is the only loader that pages, passing curPage and
        // pageSize.
        if (isLogin()) {
            requestNet(Retrofits.api().scheduleappointList(sportId, curPage, pageSize), { it ->
                lastRefreshTime = System.currentTimeMillis()
                loadCompete()
                // Unlike the other tabs, the server decides whether more pages follow.
                hasMore = it.hasmore
                val list = ArrayList<MultiBean>()
                // A null datas or appointment list yields an empty list, which is still passed to
                // handData.
                it.datas?.scheduleappointlist?.forEach {
                    when (sportName) {
                        "篮球" -> {
                            when (mType) {
                                "赛程" -> {
                                    list.add(MatchResult2(it, mType))
                                }
                                else -> {
                                    list.add(MatchResult2(it, mType))
                                }
                            }
                        }
                        else -> {
                            list.add(MatchResult2(it, mType))
                        }
                    }
                }
                handData(list)
            }, false, onError = { loadCompete(true) })
        } else {
            // When logged out, loading is finished and an empty list is shown instead of a
            // request.
            loadCompete()
            handData(ArrayList())
        }
    }

    override fun getLayoutRes(): Int = R.layout.main_match_content_content

    override fun netError() {
        loadCompete(true)
    }

    override fun initLoadData() {
        //赛程和赛果 需要手动点击时间加载数据
        if (mType == "即时" || mType == "预约")
            super.initLoadData()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Live and appointment tabs refresh again each time the fragment becomes visible.
        if (mType == "即时" || mType == "预约") {
            getRecycleRefreshView().autoRefresh()
        }
        isShow = true
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        isShow = false
    }

    @Receive("LoginSuccess")
    public fun onLoginSuccess() {
        reloadFromStart() // 刷新列表
    }


    @Receive("LoginOut")
    public fun onLoginOut() {
        reloadFromStart() // 刷新列表
    }

    @Receive("AppointmentChange")
    public fun onAppointmentChange(event: EventBean) {
        // Rows are matched by schedule_id and only is_reserve is copied across, so every row for
        // that schedule follows the change.
        getList().forEach {
            if (it is MatchResult2) {
                var sd = it.event
                if (sd.schedule_id == event.schedule_id) {
                    AppLogger.getLogger().info("符合条件:${sd.home_team}vs${sd.visiting_team}id:${sd.schedule_id}")
                    sd.is_reserve = event.is_reserve
                }
            }
        }
        // The adapter is notified once after the loop, even when nothing matched.
        notifyDataChanged()
    }

    @Receive("RefreshData")
    public fun onRefreshData() {
        // Events that arrive before the fragment is ready are dropped, not queued.
        if (!isReady) {
            return
        }
        val curTime = System.currentTimeMillis()
        // Successful loads also reset lastRefreshTime, so if one finished at 10000 ms, an event at
        // 12500 ms (gap 2500) is ignored and one at 13001 ms triggers a refresh.
        if (curTime - lastRefreshTime > 3000) {
            lastRefreshTime = curTime
            // 刷新list
            refreshData()
        }
    }

    override fun initialize() {
        // arguments must be present or this throws; the four values are read before
        // super.initialize() runs.
        mType = arguments!!.getString("type", "")
        sportName = arguments!!.getString("type1", "")
        evenId = arguments!!.getString("type2", "")
        sportId = arguments!!.getString("type3", "")
        Log.d("arguments---sportName", sportName)
        Log.d("arguments---evenId", evenId)
        Log.d("arguments---sportId", sportId)
        super.initialize()
        // frg is handed to the date adapters below.
        frg = this
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        changeMode(1)
        requireView().findViewById<RecyclerView>(R.id.rvTop).visibility = View.VISIBLE
        //初始化时间列表
        requireView().findViewById<RecyclerView>(R.id.rvTop).layoutManager = LinearLayoutManager(mContext).apply { orientation = LinearLayoutManager.HORIZONTAL }

        when (mType) {
            //即时
            "即时" -> {
                requireView().findViewById<RecyclerView>(R.id.rvTop).visibility = View.GONE
            }

            //赛程
            "赛程" -> {
                // Schedule dates come from getDateList(30, false); choosing one stores its time3
                // in selectTime and reloads from the first page.
                val list = AppMethods.getDateList(30, false)
                val adapter = HomeNearTimeAdapter(list, frg) { str ->
                    selectTime = str
                    reloadFromStart()
                }
                // The first entry is selected by default, so the list must not be empty.
                selectTime = list[0].time3
                requireView().findViewById<RecyclerView>(R.id.rvTop).adapter = adapter
                //去开始拉取数据
                reloadFromStart()
            }

            //赛果
            "赛果" -> {
                // Results use 100 dates, and index 99 is both highlighted in the adapter and used
                // as the starting selectTime, so the list needs at least 100 entries.
                val list = AppMethods.getDateList(100, true)
                val adapter = HomeNearTimeAdapter(list, frg) { str ->
                    selectTime = str
                    reloadFromStart()
                }
                adapter.index = 99
                selectTime = list[99].time3
                requireView().findViewById<RecyclerView>(R.id.rvTop).adapter = adapter
                //默认滚到今天的位置
                requireView().findViewById<RecyclerView>(R.id.rvTop).scrollToPosition(99)
                //去开始拉取数据
                reloadFromStart()
            }
            "预约" -> {

                requireView().findViewById<RecyclerView>(R.id.rvTop).visibility = View.GONE
            }

        }
        // Called last, once the mode and the date strip are set up.
        setDisableContentWhenRefresh()

    }
}
