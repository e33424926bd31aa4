/*
 * Shows one sport's match list for the tab given in the fragment arguments, fetching it through
 * requestNet and keeping the rows in list, which GameAllAdapter and GameFootballIrregularAdapter
 * share. getData chooses the request from sportName and mType, and results pass through handData
 * into list. matchResults keeps every football "全部" row unfiltered, so the sift button can switch
 * between all rows and only those whose event level is "1" or "2". Apollo events swap the shown
 * adapter, reload reservations, patch is_reserve flags in place, or refetch. The sift selections
 * live in companion lists that every instance shares.
 */
package com.ralrilin.bhty.ui.match

import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.fragment.BaseEasyListFragment
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.base.widget.StateView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.match.GameAllAdapter
import com.ralrilin.bhty.adapter.ui.match.GameFootballIrregularAdapter
import com.ralrilin.bhty.adapter.ui.match.ReservationAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.MatchResult2
import com.ralrilin.bhty.bean.MatchResultBasketBall
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.config.SportType
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.main_match_content_content.*

class MatchGameContentFragment : BaseEasyListFragment<MultiBean>() {

    // When true, rvCustom shows irregularAdapter and notifyAdapters refreshes it instead of
    // adapter; onChangeMatch sets it, and only for football.
    private var misHasIndex = false

    private lateinit var fragment: BaseFragment
    // True while the sift filter is on: getData and load-more then keep only rows with event level
    // "1" or "2", and onAppointmentChange clears it on the football "全部" tab.
    private var isLoading = false
    private var isImport = false//是否正在加载更多

    private var isShow = false

    // Both list adapters are built on this same list, so it is only ever refilled with clear and
    // addAll, never reassigned.
    private val list = ArrayList<MultiBean>()
    private var adapter = GameAllAdapter(list, this)
    private var irregularAdapter = GameFootballIrregularAdapter(list, this)
    // Starts with an empty list; loadReservations replaces it with a new adapter holding the
    // fetched appointments.
    private var reservationAdapter = ReservationAdapter(ArrayList(), this)
    private var event_id = ""
    private var mType = ""
    private var sportId = ""
    // Holds every row of the football "全部" tab whatever the filter, so turning the sift off can
    // restore the full list; getData replaces it with a fresh list on each call.
    private var matchResults = ArrayList<MultiBean>()
    // currentPage is the last page loaded, and pageTotal is how many pages a refresh requests
    // again from page 1.
    private var currentPage = 1
    private var pageTotal = 1
    private var endPage = 1
    var lastRefreshTime = System.currentTimeMillis()   // 立即刷新记录时刻，时间戳

    private var sportName = ""

    override fun initialize() {

        // The arguments must be set, because !! throws otherwise; "type" gives the tab, "type1"
        // the sport name and "type2" the event id.
        mType = arguments!!.getString("type", "")
        sportName = arguments!!.getString("type1", "")
        event_id = arguments!!.getString("type2", "")
        // Any other sport name leaves sportId empty.
        when (sportName) {
            "篮球" -> {
                sportId = "1477"
            }
            "足球" -> {
                sportId = "1476"
            }
        }

        fragment = this
        super.initialize()
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        setSiftOnClick()
        changeMode(1)
    }

    /**
     *  setSiftOnClick: 筛选的点击事件
     */
    private fun setSiftOnClick() {
        // Each tap toggles the filter. For example, if matchResults holds rows with levels "1",
        // "3" and "2", the first tap shows two rows and puts their event names into
        // selectFootBallIndexList. The next tap clears that list and shows all three rows again.
        ViewUtils.onClick(mIvSift) {
            if (!isLoading) {
                mIvSift.setImageResource(R.drawable.ic_allmatch_all)
                isLoading = true

                // The first filter keeps only MatchResult2 rows, so the cast inside the second
                // filter cannot fail.
                val results =
                    matchResults.filter { it is MatchResult2 }.filter {
                        val result = (it as MatchResult2)
                        result.event.level == "1" || result.event.level == "2"
                    }

                list.clear()
                list.addAll(results)

                selectFootBallIndexList.clear()
                results.forEach { selectFootBallIndexList.add((it as MatchResult2).event.event_name) }
                notifyAdapters()

            } else {
                selectFootBallIndexList.clear()
                mIvSift.setImageResource(R.drawable.ic_allmatch_import)
                isLoading = false
                list.clear()
                list.addAll(matchResults)
                notifyAdapters()
            }
        }
    }


    // These overrides give the base list fragment its views and data. getAdapter returns adapter
    // even while irregularAdapter is the one shown.
    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout? = refreshLayout

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    override fun getList(): ArrayList<MultiBean> = list

    override fun getStateView(): StateView? = stateView

    fun isAllFootball(): Boolean {
        // True only for the football "全部" tab, the one case with its own paging, which is why
        // onRefreshData calls getData directly for it.
        return sportName == SportType.FootBall.content && mType == "全部"
    }

    // Chooses the request from the sport and then the tab. Each branch builds a fresh results list
    // and hands it to handData on success.
    override fun getData(curPage: Int, pageSize: String) {
        val results = ArrayList<MultiBean>()
        matchResults = ArrayList()
        when (sportName) {
            SportType.FootBall.content -> {
                when (mType) {
                    "预约" -> {
                        //预约赛程
                        loadReservations(misHasIndex)
                    }
                    "全部" -> {
                        // Pages 1 to pageTotal are fetched again, so load-more goes on after them.
                        currentPage = pageTotal
                        mIvSift.visibility = View.VISIBLE
                        //全部列表
                        requestNet(Retrofits.getApiService().getAllMatchList("", event_id, 1, pageTotal), {
                            lastRefreshTime = System.currentTimeMillis()
                            loadCompete()

                            // A row reaches the screen only if the sift filter lets it through,
                            // but it always goes into matchResults.
                            it.datas?.list?.let {
                                for (bean in it) {
                                    if (isLoading) {
                                        if (bean.level == "1" || bean.level == "2") results.add(MatchResult2(bean, ""))
                                    } else {
                                        results.add(MatchResult2(bean, ""))
                                    }

                                    matchResults.add(MatchResult2(bean, ""))

                                }
                            }

                            handData(results)
                            // The listener is registered again after each successful refresh, and
                            // each call asks for the single page after currentPage.
                            adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                                isImport = true
                                requestNet(Retrofits.getApiService().getAllMatchList("", event_id, currentPage + 1, currentPage + 1),
                                    {
                                        isImport = false
                                        // Both counters take the returned page. For example, after
                                        // page 3 loads, both are 3, so a refresh asks for pages 1
                                        // to 3 and the next load-more asks for page 4.
                                        currentPage = it.datas!!.current_page
                                        pageTotal = it.datas!!.current_page
                                        for (bean in it.datas?.list!!) {
                                            if (isLoading) {
                                                if (bean.level == "1" || bean.level == "2") {
                                                    adapter.addData(MatchResult2(bean, ""))
                                                }
                                            } else {
                                                adapter.addData(MatchResult2(bean, ""))
                                            }

                                            matchResults.add(MatchResult2(bean, ""))
                                        }

                                        adapter.loadMoreComplete()

                                        // Stops further load-more once the server's page_total is
                                        // no more than the pages loaded, for example page_total 3
                                        // after page 3.
                                        if (it.datas!!.page_total <= pageTotal) {
                                            adapter.loadMoreEnd()
                                        }
                                    }, false,
                                    {
                                        isImport = false
                                        adapter.loadMoreFail()
                                    })
                            })
                        }, false, {
                            // On failure the load-more flag is cleared too, and the error is
                            // passed to loadCompete(false) and printed.
                            isImport = false
                            loadCompete(false)
                            println("" + it)
                        })
                    }
                    "进行中" -> {
                        requestNet(Retrofits.getApiService().footballMatchlive(event_id), {
                            lastRefreshTime = System.currentTimeMillis()
                            // The live request takes no page arguments and returns the whole list,
                            // so hasMore is cleared.
                            hasMore = false
                            loadCompete()
                            for (bean in it) {
                                results.add(MatchResult2(bean, ""))
                            }

                            handData(results)
                        }, false, {
                            loadCompete(false)
                        })
                    }
                }
            }
            SportType.BasketBall.content -> {
                when (mType) {
                    "全部" -> {
                        //全部
                        requestNet(Retrofits.getApiService().getAllMatchList("", event_id), {
                            lastRefreshTime = System.currentTimeMillis()
                            hasMore = false
                            loadCompete()
                            it.datas?.let { data ->
                                data.list?.let { datas ->
                                    for (bean in datas) {
                                        results.add(MatchResultBasketBall(bean, ""))
                                    }
                                }
                            }

                            handData(results)
                        }, false, {
                            loadCompete(false)
                        })

                    }
                    "预约" -> {
                        //预约赛程
                        loadReservations(misHasIndex)
                    }
                    "进行中" -> {
                        requestNet(Retrofits.getApiService().basketballMatchlive("", event_id), {
                            lastRefreshTime = System.currentTimeMillis()
                            hasMore = false
                            loadCompete()
                            for (bean in it) {
                                results.add(MatchResultBasketBall(bean, ""))
                            }

                            handData(results)
                        }, false, {
                            loadCompete(false)
                        })

                    }
                }

            }
        }


    }

    private fun loadReservations(misHasIndex: Boolean) {
        // Without login no request is made and only the empty view is shown.
        if (isLogin()) {
            requestNet(Retrofits.getApiService().scheduleappointListNew(sportId), {
                // The new adapter is put on rvCustom directly, replacing whichever list adapter
                // was shown, and the empty view appears when there are no appointments.
                reservationAdapter =  ReservationAdapter(it.scheduleAppoint, fragment, misHasIndex = misHasIndex,sportId = sportId)

                rvCustom.adapter = reservationAdapter

                loadCompete()
                if (it.scheduleAppoint.isEmpty()) {
                    getStateView()?.showEmptyView()
                } else {
                    getStateView()?.showContentView()
                }
            }, false, {
                // On failure loadCompete() is called without false, the same as on success.
                loadCompete()
            })
        } else {
            getStateView()?.showEmptyView()
        }
    }

    @Receive("CHANGEMATCH")
    fun onChangeMatch(isHasIndex: String) {
        if (sportName != SportType.FootBall.content) {
            return
        }
        // Kotlin's toBoolean gives true only for "true", in any letter case; every other string
        // gives false.
        misHasIndex = isHasIndex.toBoolean()

        when (mType) {
            "预约" -> {
                // On the reservation tab only the reservation adapter gets the flag, and rvCustom
                // keeps its current adapter.
                reservationAdapter.changemisHasIndex(misHasIndex)
                return
            }
        }

        if (misHasIndex) {
            rvCustom.adapter = irregularAdapter
        } else {
            rvCustom.adapter = adapter
        }

    }

    @Receive("AppointmentChange")
    fun onAppointmentChange(event: EventBean) {
        if (isAllFootball()) {
            // Resets the sift icon and flag, but does not refill list from matchResults.
            mIvSift.setImageResource(R.drawable.ic_allmatch_all)
            isLoading = false
        }


        if (mType == "预约") {
            loadReservations(misHasIndex)
        }

        // Reservations are reloaded whatever the sport, but row flags are patched only when the
        // event's sport_id matches this fragment's.
        if (event.sport_id != sportId) {
            return
        }

        // Finds rows by schedule_id and changes is_reserve on the shared objects in place, then
        // refreshes the adapter.
        list.forEach {
            if (it is MatchResult2) {
                it.event.let { event1 ->
                    if (event1.schedule_id == event.schedule_id) {
                        event1.is_reserve = event.is_reserve
                    }
                }
            } else if (it is MatchResultBasketBall) {
                val event1 = it.event
                if (event1.schedule_id == event.schedule_id) {
                    event1.is_reserve = event.is_reserve
                }
            }

        }
        notifyAdapters()
    }

    private fun notifyAdapters() {
        if (misHasIndex) {
            irregularAdapter.notifyDataSetChanged()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    override fun handData(data: ArrayList<MultiBean>, position: Int) {
        try {
            list.clear()
            list.addAll(data)
            // Shows the empty view when no rows are left; any exception while filling the list is
            // printed and not rethrown.
            if (data.isEmpty() && list.isEmpty()) {
                getStateView()?.showEmptyView()
            } else {
                getStateView()?.showContentView()
            }
            notifyAdapters()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Receive("RefreshMatch")
    fun onRefreshMatch(bean: SiftFragment.GetMatchBean) {
        // Events whose from is "2" or "3" are ignored entirely.
        if (bean.from == "2" || bean.from == "3") {
            return
        }
        // Only a fragment of the matching sport takes the new event_id and refetches.
        if (sportId == bean.sport_id) {
            event_id = bean.event_id
            getData(1, "20")
            bean.sport_id
        }

        // The shared selection list for the event's sport is replaced whether or not this
        // fragment's sport matched.
        when (bean.sport_id) {
            "1476" -> {
                //足球
                selectFootBallIndexList = bean.selectIndexList
            }
            "1477" -> selectBasketBallIndexList = bean.selectIndexList
        }
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        // Sends the tab name under "SelectReservation" each time the fragment becomes visible.
        Apollo.emit("SelectReservation", mType)
    }


    @Receive("RefreshData")
    fun onRefreshData() {
        if (isReady) {
            if (!isAllFootball())
                refreshData() else {
                // The football "全部" tab refetches through getData, but not while a load-more
                // request is still pending.
                if (!isImport) getData(1, "20")
            }
        }
    }

    // These lists belong to the class, so every instance reads and writes the same two lists.
    companion object {
        var selectFootBallIndexList = ArrayList<String>()
        var selectBasketBallIndexList = ArrayList<String>()
    }

    override fun getLayoutRes(): Int = R.layout.main_match_content_content

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
