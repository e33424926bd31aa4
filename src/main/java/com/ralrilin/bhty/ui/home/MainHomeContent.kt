/*
 * Shows a paged home feed whose content depends on the "type" argument: match lists grouped under
 * per-day date headers, a login-gated focus view built from live matches, finished matches and
 * news, or a news feed with an ad block. The base paging fragment calls getData, which branches on
 * mType. Match responses pass through handEventData, which wraps them in a date header (plus a
 * placeholder when the day is empty) and hands the block to loadCompete through myRefreshData.
 * mList is the adapter's backing list and topData holds the rows above it; in focus mode,
 * combineTopData rebuilds topData from eventBegin, informationList and eventEnd. Timers started in
 * initialize must be disposed in onDestroy, and bus events received through @Receive trigger
 * reloads, reservation updates and throttled date-based refreshes.
 */
package com.ralrilin.bhty.ui.home

import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.fragment.BaseEasyHasTopListFragment1
import com.base.util.setClick
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.AdData
import com.ralrilin.bhty.bean.AdList
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.InformationList
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.bean.NoDataMulti
import com.ralrilin.bhty.bean.NowTimeBean
import com.ralrilin.bhty.bean.RaceBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.AppMethods
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import com.ralrilin.bhty.util.UserMethods
import com.lorsalix.apollo.core.annotations.Receive
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.main_home_content.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class MainHomeContent : BaseEasyHasTopListFragment1<MultiBean>() {
    /**
     * These overrides give the base paging fragment its views and lists: mList is the paged body
     * and topData holds the rows kept above it.
     */
    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    override fun getList(): ArrayList<MultiBean> = mList

    override fun getTopList(): ArrayList<MultiBean> = topData

    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter

    override fun getStateView(): StateView? = stateView

    /**
     * Set once a page-1 load in forward-day mode produced rows and reset in initialize; while set,
     * getRequestTime uses curPage - 1 in UPDATE mode, because that first day did not come from a
     * dated page request.
     */
    private var isHaveForwardDay = false
    /**
     * Stamps lastRefreshTime before any request, so the 3 s throttle in handEventDataReplace also
     * counts from user-driven loads.
     */
    override fun getData(pageNo: Int, pageSize: String) {
        lastRefreshTime = System.currentTimeMillis()
        when (mType) {
            "100000" -> {
                // Page 1 drops the top rows and asks for the undated match list; an empty answer
                // falls back to a request dated by getRequestTime.
                if (pageNo == 1) {
                    topData.clear()
                    AppLogger.getInstance().info("刷新数据开始")
                    requestNet(Retrofits.getApi().getAllMatchesList(), {
                        lastRefreshTime = System.currentTimeMillis()
                        if (it.isEmpty()) {
                            getAllMatch()
                        } else {
                            // Forward-day mode keeps only events whose trueState is "2" and labels
                            // the block with today's date in the yyyy-MM-dd format.
                            handEventData(it, true, format.format(Date()))
                        }
                    })
                } else {
                    getAllMatch()
                }
            }
            "100001" -> {
                // There is no paging request here; the body is loaded as an empty list, and what
                // shows is decided by login state and haveFocus, while the timers started in
                // initialize fill topData.
                finishLoading()
                llLogin.visibility = View.GONE
                content.visibility = View.GONE
                tvLabel.visibility = View.GONE
                if (isLogin()) {
                    // haveFocus is cleared only by the failure callbacks of getFocusRefreshUI2 and
                    // getFocusRefreshUI3; when it is false, the login row and label are shown
                    // instead of content.
                    if (haveFocus) {
                        content.visibility = View.VISIBLE
                    } else {
                        getTopList().clear()
                        tvGoLogin.text = ""

                        llLogin.visibility = View.VISIBLE
                        tvGoLogin.setClick {
                            MatchNavigator.startLogin(this, 1)
                        }
                        tvLabel.visibility = View.VISIBLE
                    }
                } else { //未登录显示登录按钮
                    getTopList().clear()
                    finishLoading(true)

                    tvGoLogin.text = ""
                    tvGoLogin.setClick {
                        MatchNavigator.toLogin()
                    }
                    llLogin.visibility = View.VISIBLE
                }
                loadCompete(arrayListOf())
            }
            "100002" -> {
                // News mode collects the blocks for this page in list and hands them to
                // loadCompete in one call.
                var list = ArrayList<MultiBean>()
                requestNet(Retrofits.getApi().newsList("", "", pageNo, pageSize), {
                    val newData = it
                    hasMore = newData.hasmore
                    finishLoading()

                    var newslist = newData.datas!!.newslist
                    for (bean in newslist) {
                        bean.recommendNew = false
                    }
                    var adList = ArrayList<NewBean>()
                    // The split happens on page 1 only. For example, 12 items send the first 5 to
                    // AdList and the other 7 to InformationList, while 4 items are not split and
                    // all stay in InformationList.
                    if (pageNo == 1) {
                        if (newslist.size >= 5) {
                            adList = ArrayList(newslist.subList(0, 5))
                            newslist = ArrayList(newslist.subList(5, newslist.size))
                        }
                    }
                    if (adList.isNotEmpty()) {
                        list.add(
                            AdList(adList)
                        )
                    }
                    list.add(InformationList(newslist))
                    if (newslist.isNotEmpty()) {
                        finishLoading()
                        // The random ad, when present, is appended to the InformationList just
                        // added, which is always the last element of list; a page with no news
                        // gets no ad.
                        var bannerList = AdData.randomAd
                        if (bannerList != null) {
                            (list[list.size - 1] as InformationList).list.add(bannerList)
                        }
                    }
                    loadCompete(list)

                    if (pageNo == 1) {
                        // Page 1 replaces the content, so the view is scrolled back to the first
                        // row.
                        moveToPosition(manager, getRecyclerView(), 0)
                    }
                }, false, {
                    finishLoading(true)
                })
            }
            else -> {
                if (pageNo == 1) {
                    // Any other type works like "100000", but it is typed by mType and its first
                    // request is dated by AppMethods.getLastRefreshTime(2, true).
                    var requestTime = AppMethods.getLastRefreshTime(pageNo + 1, true)

                    requestNet(Retrofits.getApi().getMatchesList(requestTime, mType), {
                        lastRefreshTime = System.currentTimeMillis()
                        if (it.isEmpty()) {
                            getMatch()
                        } else {
                            handEventData(it, true, requestTime)
                        }
                    }, false, {
                        finishLoading(true)
                    })
                } else {
                    getMatch()
                }
            }
        }
    }

    /**
     * Loads the next day of all matches, dated by getRequestTime, without the forward-day filter.
     */
    private fun getAllMatch() {
        var requestTime = getRequestTime()
        requestNet(Retrofits.getApi().getAllMatchesList(requestTime), {
            lastRefreshTime = System.currentTimeMillis()
            handEventData(it, false, requestTime)
        }, false, {
            finishLoading(true)
        })
    }

    /**
     * Loads the next day for mType, dated by getRequestTime, without the forward-day filter.
     */
    private fun getMatch() {
        var requestTime = getRequestTime()
        requestNet(Retrofits.getApi().getMatchesList(requestTime, mType), {
            lastRefreshTime = System.currentTimeMillis()
            handEventData(it, false, requestTime)
        }, false, {
            finishLoading(true)
        })
    }

    /**
     * Works out the date of the next day to load.
     */
    private fun getRequestTime(): String {
        var cPage = curPage
        if (isHaveForwardDay) {
            cPage = (curPage - 1)
        }
        var requestTime = ""
        if (loadType != "UPDATE") {
            val list = getList()
            // Scanning from the end finds the newest date header. A header for day D gives D plus
            // one day, so each load-more call moves forward one day. If no header exists, the
            // result stays empty.
            for (i in list.size - 1 downTo 0) {
                val bean = list[i]
                if (bean is NowTimeBean) {
                    var calendar = Calendar.getInstance()
                    calendar.time = bean.date
                    calendar.add(Calendar.DATE, 1)
                    requestTime = format.format(calendar.time)

                    AppLogger.getInstance().info("requestTime:$requestTime")
                    break
                }
            }
        } else {
            // In UPDATE mode the date comes from the page number; for example, curPage 3 with
            // isHaveForwardDay set asks for page 2.
            requestTime = AppMethods.getLastRefreshTime(cPage, false)
            AppLogger.getInstance().info("requestTime暂无最后一天的数据:$requestTime")
        }
        return requestTime
    }

    /**
     * Turns events into one day block, a date header followed by RaceBean rows, and loads it.
     */
    private fun handEventData(it: ArrayList<EventBean>, isForwardDay: Boolean = false, requestTime: String = "") {
        val list = ArrayList<MultiBean>()
        for (bean in it) {
            if (isForwardDay) {
                if (bean.trueState != "2") {
                    continue
                }
            }
            list.add(RaceBean(bean))
        }
        // If forward-day filtering leaves nothing, the day is requested again by date. For types
        // "100001" and "100002" nothing is requested, and the method returns without finishing the
        // loading state.
        if (isForwardDay) {
            if (list.isEmpty()) {
                when (mType) {
                    "100000" -> getAllMatch()
                    "100001" -> {

                    }
                    "100002" -> {

                    }
                    else -> getMatch()
                }
                return
            }
        }
        finishLoading()
        // hasMore is always set to true, so match lists keep paging day by day even after an empty
        // day.
        hasMore = true
        val time = format.parse(requestTime)
        if (isForwardDay) {
            // Set only here; getRequestTime reads it.
            isHaveForwardDay = true
        }
        // 去掉上一次追加的日期头和无数据占位
        if (getList().isNotEmpty() && getList()[getList().size - 1] is NoDataMulti) {
            // The trailing NoDataMulti always sits right after its own date header, so removing
            // the last two items drops an empty day before the next block is appended.
            getList().removeAt(getList().size - 1)
            getList().removeAt(getList().size - 1)
        }
        // An empty day still gets its header, followed by a NoDataMulti placeholder, so the date
        // stays visible in the list.
        if (list.isEmpty()) {
            if (mType == "") {
                list.add(NowTimeBean(time, "", true))
            } else {
                list.add(NowTimeBean(time, "", false))
            }
            list.add(NoDataMulti())
        } else {
            if (mType == "") {
                // The header goes in front of the rows; its boolean flag is true only when mType
                // is "".
                list.add(0, NowTimeBean(time, "", true))
            } else {
                list.add(0, NowTimeBean(time, "", false))
            }
        }
        if (list.isNotEmpty()) {
            AppMethods.updateRaceList(list, getList())
        }
        // Type 0 passes the block straight to loadCompete, under the lock shared with the type 1
        // timed refresh.
        myRefreshData(0, list)
    }

    /**
     * Holds the "type" argument. "100000", "100001" and "100002" select the branches above; any
     * other value is sent to the API as the type.
     */
    var mType = ""
    override fun initialize() {
        mType = arguments!!.getString("type", "")
        // hasTop is set before super.initialize, so the base setup runs with the top-list mode
        // already on.
        hasTop = true
        super.initialize()

        hideTitleBar()
        hideStatusBar()
        registerEvent()
        // The lists are cleared and the forward-day flag reset, so a re-initialized fragment
        // starts without stale rows.
        topData.clear()
        mList.clear()
        informationList.clear()


        isHaveForwardDay = false
        llLogin.visibility = View.GONE
        when (mType) {
            "100000" -> {
                reloadFromStart()

            }
            "100001" -> {
                changeMode(1)
                combineTopData()

                // The first tick comes after 1 s, then one every 5 s. The try/catch keeps an
                // exception in a tick from ending the interval stream. Both disposables are
                // released in onDestroy.
                subBeginEvent = Observable.interval(1, 5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                    try {
                        getFocusRefreshUI2()
                        getFocusRefreshUI3()
                        focusRefreshUI()
                    } catch (e: Exception) {

                    }
                }
                // A second stream calls the base refreshData every 2 s, starting after 1 s.
                subEndEvent = Observable.interval(1, 2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
                    try {
                        refreshData()
                    } catch (e: Exception) {

                    }
                }
            }
            "100002" -> {
                reloadFromStart()
            }
            else -> {
                var lastTime = ""
                when (UserMethods.getSportName(mType)) {
                    "" -> lastTime = ""
                    "" -> lastTime = ""
                }
                // For other types, the top rows come first: the first 2 news items of this type,
                // plus a random ad when there is at least one item.
                requestNet(Retrofits.getApi().newsList(lastTime, mType, 1, ""), {
                    var newslist = it.datas!!.newslist
                    var infos = ArrayList<NewBean>()
                    for ((index, item) in newslist.withIndex()) {
                        if (index < 2) {
                            infos.add(item)
                        }
                    }
                    topData.add(InformationList(infos))
                    if (infos.isNotEmpty()) {

                        var bannerList = AdData.randomAd
                        if (bannerList != null) {
                            (topData[topData.size - 1] as InformationList).list.add(bannerList)
                        }
                        // reloadFromStart runs in both branches, so the match list loads even when
                        // there is no news. It runs only after this request succeeds.
                        reloadFromStart()
                    } else {
                        reloadFromStart()
                    }
                })
            }
        }

        initRecycler()
        // Pinned date headers handle clicks on imgCalendar by opening the calendar for that
        // header's date.
        setManager(22, object : OnHeaderClickAdapter() {
            override fun onHeaderClick(view: View?, id: Int, position: Int) {
                if (id == R.id.imgCalendar) {
                    // The position indexes getList() and is cast to NowTimeBean, so it has to
                    // point at a date header.
                    val curDate = (getList()[position] as NowTimeBean).curDate
                    AppLogger.getInstance().info("" + curDate)
                    MatchNavigator.startCalendar(this@MainHomeContent, curDate)
                }
            }
        }, intArrayOf(R.id.imgCalendar))
        // The decoration's data positions are shifted by the adapter's header count, so
        // pinned-header positions line up with getList() indexes.
        mHeaderItemDecoration.dataPositionOffset = mAdapter.headerLayoutCount
    }

    /**
     * Rebuilds topData in display order: matches in progress, then news, then finished matches.
     * When logged out it stays empty. Each of the three refreshers calls it after replacing its
     * own part.
     */
    private fun combineTopData() {
        try {
            topData.clear()
            if (isLogin()) {
                if (eventBegin.isNotEmpty()) {
                    topData.addAll(eventBegin)
                }
                topData.addAll(informationList)
                if (eventEnd.isNotEmpty()) {
                    topData.addAll(eventEnd)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var haveFocus: Boolean = true
    /**
     * Runs only when logged in and visible. It replaces eventBegin with the current matches and
     * sets haveFocus on success.
     */
    private fun getFocusRefreshUI2() {
        try {
            if (isLogin() && isShow) {
                requestNet(Retrofits.getApi().getNowMatchList(), {
                    haveFocus = true
                    eventBegin.clear()
                    for (event in it) {
                        eventBegin.add(com.ralrilin.bhty.bean.RaceBean(event))
                    }
                    combineTopData()
                }, false, {
                    // The failure path is the only place that clears haveFocus; getData reads it
                    // to choose between content and the login row.
                    if (it.message!!.contains("")) {
                        haveFocus = false
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as getFocusRefreshUI2, but for finished matches, and it writes eventEnd.
     */
    private fun getFocusRefreshUI3() {
        try {
            if (isLogin() && isShow) {
                requestNet(Retrofits.getApi().getEndMatchList(), {
                    haveFocus = true
                    eventEnd.clear()
                    for (event in it) {
                        eventEnd.add(com.ralrilin.bhty.bean.RaceBean(event))
                    }
                    combineTopData()
                }, false, {
                    if (it.message!!.contains("")) {
                        haveFocus = false
                    }
                })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Keeps the first 4 news items plus a random ad in informationList. Unlike the match
     * refreshers, it has no login or visibility check; combineTopData still drops everything when
     * logged out.
     */
    private fun focusRefreshUI() {

        try {
            requestNet(Retrofits.getApi().newsList("", "", 1, ""), {
                informationList.clear()
                var newslist = it.datas!!.newslist
                var infos = ArrayList<NewBean>()
                for ((index, item) in newslist.withIndex()) {
                    if (index < 4) {
                        infos.add(item)
                    }
                }
                informationList.add(InformationList(infos))
                if (infos.isNotEmpty()) {
                    var bannerList = AdData.randomAd
                    if (bannerList != null) {
                        (informationList[informationList.size - 1] as InformationList).list.add(bannerList)
                    }
                    // topData is rebuilt only when news arrived; with an empty list,
                    // informationList holds an empty InformationList until the next rebuild.
                    combineTopData()
                }
            }, false, {})
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Disposing both interval streams stops the timed requests once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (subEndEvent != null) {
            if (!subEndEvent!!.isDisposed) {
                subEndEvent!!.dispose()
            }
        }
        if (subBeginEvent != null) {
            if (!subBeginEvent!!.isDisposed) {
                subBeginEvent!!.dispose()
            }
        }
    }

    /**
     * Read by the match refreshers, so timer ticks fire no requests while the fragment is hidden.
     */
    private var isShow = false
    override fun onSupportVisible() {
        super.onSupportVisible()
        isShow = true
        // When mType is "", becoming visible runs the three top-row refreshers at once instead of
        // waiting for a timer tick.
        if (mType == "") {
            getFocusRefreshUI2()
            getFocusRefreshUI3()
            focusRefreshUI()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        isShow = false
    }

    private var subBeginEvent: Disposable? = null
    private var subEndEvent: Disposable? = null

    @Receive("LoginSuccess")
    fun loginSuccess() {
        // Login and logout reload from the first page when mType is not "", which re-runs the
        // login checks in getData.
        if (mType != "") {
            reloadFromStart()
        }
    }

    @Receive("LoginOut")
    fun loginOut() {
        if (mType != "") {
            reloadFromStart()
        }
    }

    @Receive("FocusTeam")
    fun focusTeam() {
        // A team focus change refreshes only the in-progress list.
        getFocusRefreshUI2()
    }


    @Receive("AppointmentChange")
    fun onAppointmentChange(event: EventBean) {
        // Each RaceBean with the same schedule_id gets the new reserve flag; the change is made in
        // place, followed by one notify.
        for (bean in getList()) {
            if (bean is RaceBean) {
                var race = bean.race
                if (race.schedule_id == event.schedule_id) {
                    AppLogger.getInstance().info("" + race.home_team + "" + race.visiting_team + "" + race.schedule_id)
                    race.set_reserve(event.is_reserve())
                }
            }
        }
        notifyDataChanged()
    }

    /**
     * The time of the last load; handEventDataReplace inserts only if more than 3000 ms have
     * passed since then.
     */
    private var lastRefreshTime = System.currentTimeMillis()

    @Receive("RefreshData")
    @Throws(ParseException::class)
    fun refreshData2() {
        // Refresh events are ignored until the fragment is ready and when mType is "".
        if (!isReady) return
        if (mType != "") {
            // Two days can be involved. The first uses offset 2 and the second offset 1, and each
            // pair gives a request date and a label date.
            var lastRequestTime = AppMethods.getLastRefreshTime(2, true)
            var otherRequeestTime = AppMethods.getAfterLastRefreshTime(2, true)
            var lastRequestTimeYesTerday = AppMethods.getLastRefreshTime(1, false)
            var otherRequeestTimeYesTerday = AppMethods.getAfterLastRefreshTime(1, false)
            var isHaveYesTerday = false
            System.currentTimeMillis()

            for (bean in getList()) {
                if (bean is NowTimeBean) {
                    // Both dates go through format and parse, so only the calendar day is compared
                    // and the time of day is ignored.
                    if (format.parse(format.format(bean.date))!!.time == format.parse(lastRequestTime)!!.time) {
                        AppLogger.getInstance().info("含有昨天的数据")
                        isHaveYesTerday = true
                    }
                }
            }
            var newList = ArrayList<MultiBean>()
            // If that day is already shown, both days are fetched one after the other. Both calls
            // share newList, so their blocks are appended in request order.
            if (isHaveYesTerday) {
                if (mType == "") {
                    requestNet(Retrofits.getApi().getAllMatchesList(lastRequestTime), {
                        handEventDataReplace(it, false, otherRequeestTime, newList)
                        requestNet(Retrofits.getApi().getAllMatchesList(lastRequestTimeYesTerday), {
                            handEventDataReplace(it, false, otherRequeestTimeYesTerday, newList)
                        })
                    })
                } else {
                    requestNet(Retrofits.getApi().getMatchesList(lastRequestTime, mType), {
                        handEventDataReplace(it, false, otherRequeestTime, newList)
                        requestNet(Retrofits.getApi().getMatchesList(lastRequestTimeYesTerday, mType), {
                            handEventDataReplace(it, false, otherRequeestTimeYesTerday, newList)
                        })
                    })
                }
            } else {
                if (mType == "") {
                    requestNet(Retrofits.getApi().getAllMatchesList(lastRequestTimeYesTerday), {
                        handEventDataReplace(it, false, otherRequeestTimeYesTerday, newList)
                    })
                } else {
                    requestNet(Retrofits.getApi().getMatchesList(lastRequestTimeYesTerday, mType), {
                        handEventDataReplace(it, false, otherRequeestTimeYesTerday, newList)
                    })
                }
            }
        }
    }

    /**
     * Builds a day block into the shared newList and inserts it into the list, subject to the
     * throttle.
     */
    private fun handEventDataReplace(it: ArrayList<EventBean>, isForwardDay: Boolean, time: Date, newList: ArrayList<MultiBean>) {
        // startPos marks where this call's block begins, so a header is added only before the
        // first row of this batch.
        var startPos = newList.size
        for (bean in it) {
            if (isForwardDay) {
                if (bean.trueState != "2") {
                    continue
                }
            }
            if (newList.size == startPos) {
                if (mType == "") {
                    newList.add(NowTimeBean(time, "", true))
                } else {
                    newList.add(NowTimeBean(time, "", false))
                }
            }
            newList.add(com.ralrilin.bhty.bean.RaceBean(bean))
        }
        if (isForwardDay) {

            return
        } else {
            // The placeholder is added only when newList is empty. If the first call already added
            // rows, an empty second day adds nothing.
            if (newList.isEmpty()) {
                if (mType == "") {
                    newList.add(NowTimeBean(time, "", true))
                } else {
                    newList.add(NowTimeBean(time, "", false))
                }
                newList.add(NoDataMulti())
            }
        }

        val now = System.currentTimeMillis()
        // 两次刷新至少间隔 3 秒
        if (now - lastRefreshTime > 3000) {
            // With a chained second request, the first call resets lastRefreshTime. If the second
            // call returns within 3000 ms, for example 1200 ms later, its block is not inserted.
            lastRefreshTime = now
            myRefreshData(1, newList, time)
        }
    }

    /**
     * Serializes list changes on this fragment. Type 0 loads a block through the base paging, and
     * type 1 inserts a block from a timed refresh.
     */
    private fun myRefreshData(type: Int, newList: ArrayList<MultiBean>? = null, time: Date? = null) {
        synchronized(this) {
            when (type) {
                0 -> {
                    loadCompete(newList!!)
                }
                1 -> {
                    // The block is inserted only when AppMethods.findRaceNum reports races for
                    // that date in the list. It goes right after the top rows, at index
                    // getTopList().size, and the list is redrawn in either case.
                    if (AppMethods.findRaceNum(time!!, getList()) > 0) {
                        getList().addAll(getTopList().size, newList!!)
                    }
                    notifyDataChanged()
                }
            }

        }
    }

    /**
     * The values 5 and 2 match the periods of the two interval streams created in initialize.
     */
    companion object {
        /**
         * 刷新间隔 秒
         */
        const val REFRESH_TIME1: Long = 5

        /**
         * 刷新间隔 秒
         */
        const val REFRESH_TIME2: Long = 2
    }

    /**
     * The day-level yyyy-MM-dd format is used to build request dates and to parse them back into
     * header dates.
     */
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    var sportList = MyLocalDataUtil.getInstance().getSports()

    /**
     * The same instance is handed to HomeAdapter and returned by getList, so changes made through
     * either are what the adapter draws.
     */
    private var mList: ArrayList<MultiBean> = ArrayList<MultiBean>()

    private var topData: ArrayList<MultiBean> = ArrayList()

    private var eventBegin: ArrayList<RaceBean> = ArrayList()

    private var informationList: ArrayList<MultiBean> = ArrayList()
    private var eventEnd: ArrayList<RaceBean> = ArrayList()

    /**
     * The adapter is built at construction, with mList as its data.
     */
    private var mAdapter: HomeAdapter = HomeAdapter(mList, this)

    override fun getLayoutRes(): Int {
        return R.layout.main_home_content
    }
}
