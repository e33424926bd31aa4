/*
 * Shows one tab of a sport's match list: live, results, schedule or reservations. The "type" and
 * "type1" arguments pick the tab and the sport. initialize reads them, builds a horizontal date
 * strip for the "赛程" and "赛果" tabs and starts loading. getData then sends each request to the
 * endpoint for that sport and tab, wraps the results as MultiBean rows and hands them to handData.
 * selectTime, event_id and bean are shared: date taps and Apollo events write them, and later
 * requests read them, while lastRefreshTime throttles "RefreshData" broadcasts.
 */
package com.ralrilin.bhty.ui.match

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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
import com.ralrilin.bhty.ui.MainMatch
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.AppMethods
import com.ralrilin.bhty.util.UserMethods
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.main_match_content_content.*

class MainMatchContentContent : BaseEasyListFragment<MultiBean>() {
    // Set to this in initialize so the date-strip adapters get the fragment.
    lateinit var frg: BaseFragment
    private var isShow = false
    // Filter state sent on the "Sift" channel; onSupportVisible fills from and sportId, and date
    // taps fill date. Incoming "RefreshMatch" events are matched against it.
    var bean = MainMatch.MatchBean(date = "")
    // Date string sent with the result and schedule requests; stays empty unless initialize picks
    // a date for the "赛程" or "赛果" tab.
    private var selectTime = ""
    private var mList = ArrayList<MultiBean>()
    private var mAdapter = HomeAdapter(mList, this)
    private var mType = ""
    private var sportName = ""
    private var sportId = ""
    // Sent with every live, result and schedule request; only reflashDataForSift changes it.
    private var event_id = ""
    // Stamped on each successful load and on each accepted "RefreshData" broadcast, so both push
    // back the 3-second throttle.
    var lastRefreshTime = System.currentTimeMillis()
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        isShow = false
    }

    // These overrides hand the base list class the synthetic views from main_match_content_content
    // and the shared mList/mAdapter pair.
    override fun getRecyclerView(): RecyclerView = rvCustom
    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout
    override fun getList(): ArrayList<MultiBean> = mList
    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter
    override fun getStateView(): StateView? = stateView
    // Routes on sportName, then mType. A sport other than the two handled sends no request. The
    // curPage and pageSize parameters are not read here; getOrderList uses the class's own paging
    // fields.
    override fun getData(curPage: Int, pageSize: String) {
        val list1 = ArrayList<MultiBean>()
        when (sportName) {
            SportType.BasketBall.content -> {
                when (mType) {
                    "即时" -> {
                        // Live data is a single page, so hasMore is false. The NowTimeBean header
                        // row is added only when there are results, and an empty result still
                        // reaches handData as an empty list.
                        requestNet(Retrofits.getApi().basketballMatchlive("", event_id), {
                            lastRefreshTime = System.currentTimeMillis()
                            hasMore = false
                            loadCompete()
                            if (!it.isNullOrEmpty()) {
                                list1.add(NowTimeBean())
                                it.forEach { bean ->
                                    list1.add(MatchResult2(bean, mType))
                                }
                            }
                            handData(list1)
                        }, showLoading = false, onError = {
                            loadCompete(false)
                        })
                    }
                    "赛果" -> {
                        getMatchResult(0)
                    }
                    "赛程" -> {
                        list1.add(NowTimeBean())
                        getMatchResult(1)
                    }
                    "预约" -> {
                        getOrderList()
                    }
                }
            }
            SportType.FootBall.content -> {
                when (mType) {
                    "即时" -> {
                        // Same flow as the basketball live branch, but footballMatchlive takes
                        // only event_id.
                        requestNet(Retrofits.getApi().footballMatchlive(event_id), {
                            lastRefreshTime = System.currentTimeMillis()
                            hasMore = false
                            loadCompete()
                            if (!it.isNullOrEmpty()) {
                                list1.add(NowTimeBean())
                                it.forEach { bean ->
                                    list1.add(MatchResult2(bean, mType))
                                }
                            }
                            handData(list1)
                        }, showLoading = false, onError = {
                            loadCompete(false)
                        })
                    }
                    "赛果" -> {
                        getMatchResult(0)
                    }
                    "赛程" -> {
                        getMatchResult(1)
                    }
                    "预约" -> {
                        getOrderList()
                    }
                }
            }
        }
    }

    // Type 0 loads results through getSchedulelist and type 1 loads the schedule through
    // getMatchesList. Both filter by selectTime, sportId and event_id. Any other type sends
    // nothing.
    private fun getMatchResult(type: Int) {
        when (type) {
            0 -> {
                requestNet(Retrofits.getApi().getSchedulelist(selectTime, sportId, event_id), {
                    handNetData(it)
                }, showLoading = false, onError = {
                    loadCompete(true)
                })
            }
            1 -> {
                requestNet(Retrofits.getApi().getMatchesList(selectTime, sportId, event_id), {
                    handNetData(it)
                }, showLoading = false, onError = {
                    loadCompete(true)
                })
            }
        }
    }

    // Stamps the refresh time, ends the loading state and disables paging before building rows.
    private fun handNetData(result: ArrayList<EventBean>) {
        lastRefreshTime = System.currentTimeMillis()
        val eventList = arrayListOf<EventBean>()
        loadCompete()
        hasMore = false
        when (mType) {
            "赛果" -> {
                val ls = ArrayList<EventBean>()
                result.forEach {
                    if (it.trueState == "3") {
                        ls.add(it)
                    }
                }
                eventList.addAll(ls)
            }
            else -> {
                eventList.addAll(result)
            }
        }
        val list1 = ArrayList<MultiBean>()
        eventList.forEach {
            // showType lets each row know which tab it belongs to. Every branch below builds the
            // same MatchResult2(it, mType).
            it.showType = mType  //给数据标记对应显示
            when (sportName) {
                "篮球" -> {
                    when (mType) {
                        "赛程" -> {
                            list1.add(MatchResult2(it, mType))
                        }
                        else -> {
                            list1.add(MatchResult2(it, mType))
                        }
                    }
                }
                else -> {
                    list1.add(MatchResult2(it, mType))
                }
            }
        }
        handData(list1 as ArrayList<MultiBean>)
    }

    //预约列表（需要登录和联网）
    private fun getOrderList() {
        // Only a logged-in user gets a request, which uses the base class paging and the server's
        // hasmore flag. When logged out, loading ends with an empty list.
        if (isLogin()) {
            requestNet(Retrofits.getApi().scheduleappointList(sportId, curPage, pageSize), {
                lastRefreshTime = System.currentTimeMillis()
                loadCompete()
                hasMore = it.hasmore
                val li1 = ArrayList<MultiBean>()
                // A null datas or list leaves li1 empty, so the page still completes.
                it.datas?.scheduleappointlist?.forEach {
                    when (sportName) {
                        "篮球" -> {
                            when (mType) {
                                "赛程" -> {
                                    li1.add(MatchResult2(it, mType))
                                }
                                else -> {
                                    li1.add(MatchResult2(it, mType))
                                }
                            }
                        }
                        else -> {
                            li1.add(MatchResult2(it, mType))
                        }
                    }
                }
                handData(li1)
            }, showLoading = false, onError = {
                loadCompete(true)
            })
        } else {
            loadCompete()
            handData(arrayListOf())
        }
    }

    override fun initialize() {
        // The !! makes a fragment created without arguments throw here. sportId is looked up from
        // the sport name because every request sends it.
        mType = arguments!!.getString("type", "")
        sportName = arguments!!.getString("type1", "")
        sportId = UserMethods.getSportId(sportName)
        super.initialize()
        registerEvent()
        frg = this
        initRefreshLayout()
        initRecyclerView()
        initListener()
        changeMode(1)
        rvTop.visibility = View.VISIBLE
        // The strip starts visible and horizontal. The live and reservation tabs hide it below.
        rvTop.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        when (mType) {
            "即时" -> {
                rvTop.visibility = View.GONE
            }
            "赛程" -> {
                // The schedule strip has 30 dates and selects the first one. A tap stores the
                // date, broadcasts Sift and reloads from the first page.
                val timeList = AppMethods.getDateList(30, false)
                val timer = HomeNearTimeAdapter(timeList, frg) {
                    selectTime = it
                    bean.date = it
                    Apollo.emit("Sift", bean)
                    reloadFromStart()
                }
                selectTime = timeList[0].time3
                bean.date = selectTime
                rvTop.apply {
                    this.adapter = timer
                }
                reloadFromStart()
            }
            "赛果" -> {
                // The results strip has 100 dates and selects entry 99, the last one, scrolling to
                // it. The list must therefore hold at least 100 entries.
                val timeList = AppMethods.getDateList(100, true)
                val timer = HomeNearTimeAdapter(timeList, frg) {
                    selectTime = it
                    bean.date = it
                    Apollo.emit("Sift", bean)
                    reloadFromStart()
                }.apply {
                    index = 99
                }
                selectTime = timeList[99].time3
                bean.date = selectTime
                rvTop.apply {
                    this.adapter = timer
                    scrollToPosition(99)
                }
                reloadFromStart()
            }
            "预约" -> {
                rvTop.visibility = View.GONE
            }
        }
        setDisableContentWhenRefresh()
    }


    override fun netError() {
        loadCompete(true)
    }

    // Only the live and reservation tabs use the base initial load; the date tabs already called
    // reloadFromStart in initialize.
    override fun initLoadData() {
        when (mType) {
            "即时", "预约" -> {
                super.initLoadData()
            }
            else -> {}
        }
    }

    // The live and reservation tabs auto-refresh each time they become visible. The date tabs keep
    // their data.
    override fun onSupportVisible() {
        super.onSupportVisible()
        when (mType) {
            "即时", "预约" -> {
                getRecycleRefreshView().autoRefresh()
            }
            else -> {
            }
        }
        isShow = true
        // from encodes the tab: 1 live, 2 results, 3 schedule, and 4 for "预约" or any other type.
        // "RefreshMatch" events must echo the same code to be accepted.
        when (mType) {
            "即时" -> {
                bean.from = 1
            }
            "赛果" -> {
                bean.from = 2
            }
            "赛程" -> {
                bean.from = 3
            }
            else -> {
                bean.from = 4
            }
        }
        // A sport name other than these two leaves bean.sportId unchanged.
        when (sportName) {
            "足球" -> {
                bean.sportId = 1476
            }
            "篮球" -> {
                bean.sportId = 1477
            }
        }
        Apollo.emit("Sift", bean)
    }


    // Login state decides what getOrderList returns, so each tab reloads from the start when it
    // changes.
    @Receive("LoginSuccess")
    fun loginSuccess() {
        reloadFromStart()
    }

    @Receive("LoginOut")
    fun loginOut() {
        reloadFromStart()
    }

    @Receive("AppointmentChange")
    fun event1(event: EventBean) {
        // Updates is_reserve in place on every MatchResult2 row with the same schedule_id. Other
        // row types are skipped, and the adapter is then notified once.
        getList().forEach {
            if (it is MatchResult2) {
                with(it.event) {
                    if (this.schedule_id == event.schedule_id) {  //判定需要修改的那个
                        AppLogger.getLogger().info("符合条件:${this.home_team}vs${this.visiting_team}id:${this.schedule_id}")
                        this.is_reserve = event.is_reserve
                    }
                }
            }
        }
        notifyDataChanged()
    }

    @Receive("RefreshData")
    fun myRefreshData() {
        // Ignored until the view is ready. Example: with lastRefreshTime at 10000, a broadcast at
        // 12500 is dropped (2500 ms), while one at 13500 refreshes and moves the stamp to 13500.
        if (!isReady) return
        val oldTime = System.currentTimeMillis() //系统时间
        if (oldTime - lastRefreshTime > 3000L) { //如果时间间隔大于3秒允许刷新
            lastRefreshTime = oldTime
            refreshData()
        }
    }

    @Receive("RefreshMatch")
    fun reflashDataForSift(bean: SiftFragment.GetMatchBean) {
        // The incoming fields are strings, so from and sportId are compared through toString. Only
        // the tab whose from, sport and date all match reacts, and the reservation tab ignores the
        // event.
        if (this.bean.from.toString() == bean.from && this.bean.sportId.toString() == bean.sport_id && this.bean.date == bean.date) {
            if (mType == "预约") return
            event_id = bean.event_id
            // Calls getData directly with the new event_id rather than reloadFromStart.
            getData(1, "")
            println("测试当前页搜索${selectTime}, $sportId")
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.main_match_content_content
    }

}
