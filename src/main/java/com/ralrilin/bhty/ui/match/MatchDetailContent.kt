/*
 * Shows one tab of a match detail screen as a refreshable list of MultiBean rows, driven by the
 * "type" argument. initialize() reads the arguments, then picks a changeMode value per type and,
 * for "阵容", a framed and padded layout. getData() chooses the network request or requests for that
 * type, converts the response into row beans in a fresh temp list, and passes that list to
 * handData. Every success callback calls loadCompete() and every error callback calls
 * loadCompete(true). A "RefreshData" event reloads only the two statistics tabs.
 */
package com.ralrilin.bhty.ui.match

import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.roundview.RoundLinearLayout
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.adapter.ui.match.PlayCountHorAdapter
import com.ralrilin.bhty.bean.AnalyzeStyle1Multi
import com.ralrilin.bhty.bean.AnalyzeStyle2Multi
import com.ralrilin.bhty.bean.BasketBallPlayerStatistics
import com.ralrilin.bhty.bean.BasketBallTeamStatistics
import com.ralrilin.bhty.bean.CustomRecycleView
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.FootBallStatisticsBean
import com.ralrilin.bhty.bean.FootballCountMulti
import com.ralrilin.bhty.bean.JJStyle1Multi
import com.ralrilin.bhty.bean.JfHistoryMulti
import com.ralrilin.bhty.bean.JfHistoryTopMulti
import com.ralrilin.bhty.bean.LineUpData
import com.ralrilin.bhty.bean.LineUpMulti
import com.ralrilin.bhty.bean.LineUpTopMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.TeamCount1Multi
import com.ralrilin.bhty.bean.TeamCount33Multi
import com.ralrilin.bhty.bean.VideoBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.DataHand
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MatchDetailContent : BaseEasyListFragment<MultiBean>() {
    /**
     * Nullable and public; it is only checked in the "阵容" branch of initialize().
     */
    var topView: View? = null
    /**
     * The same instance is returned by getList() and wrapped by mAdapter, so the base class and
     * the adapter read one shared list.
     */
    private val mList = arrayListOf<MultiBean>()
    private val mAdapter = HomeAdapter(mList, this)

    /**
     * Holds the "type" argument and selects the branch in getData(), initialize() and event1(); a
     * value matching no branch makes getData() issue no request.
     */
    private var mType = ""
    private var mId = ""
    private var scheduleId = ""
    private var sportName = ""
    private var homeTeamName = ""

    override fun getRecyclerView(): RecyclerView = requireView().findViewById(R.id.rvCustom)

    override fun getRecycleRefreshView(): SmartRefreshLayout = requireView().findViewById(R.id.refreshLayout)

    override fun getList(): ArrayList<MultiBean> = mList

    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter

    override fun getStateView(): StateView = requireView().findViewById(R.id.stateView)

    override fun getData(curPage: Int, pageSize: String) {
        // A new list is built on every call, and each branch hands it to handData only after its
        // response arrives.
        val temp = arrayListOf<MultiBean>()
        when (mType) {
            "分析" -> {
                // 历史交锋
                requestNet(Retrofits.api().getFootballConfrontationHistory(scheduleId), { fillData: ArrayList<EventBean> ->
                    loadCompete()
                    // With an empty history, no header row is added and handData receives an empty
                    // list.
                    if (fillData.isNotEmpty()) {
                        temp.add(AnalyzeStyle1Multi())
                        fillData.forEach {
                            temp.add(AnalyzeStyle2Multi(it, homeTeamName))
                        }
                    }
                    handData(temp)
                }, showLoading = false, onError = {
                    loadCompete(true)
                })
            }

            "统计" -> {
                // Basketball produces a single row that wraps a horizontal PlayCountHorAdapter
                // over the player data prepared by DataHand.handPlayCount.
                if (sportName == "篮球") { // 篮球 球员统计数据
                    requestNet(Retrofits.api().getBasketballPlayerStatistical(mId), { fillResult: BasketBallPlayerStatistics ->
                        loadCompete()
                        val result = DataHand.handPlayCount(fillResult, sportName, fillResult.schedule_info.event_name)
                        temp.add(CustomRecycleView(1,PlayCountHorAdapter(result, this), true))
                        handData(temp)
                    }, showLoading = false, onError = {
                        loadCompete(true)
                    })
                } else if (mType == "统计") { //足球 统计数据
                    requestNet(Retrofits.api().getFootballMatchlineupStatistical(mId), { result: FootBallStatisticsBean ->
                        loadCompete()
                        result.list.forEach { itemBaen ->
                            temp.add(FootballCountMulti(itemBaen))
                        }
                        handData(temp)

                    }, showLoading = false, onError = {
                        loadCompete(true)
                    })

                }
            }
            "阵容" -> {
                // The lineup request is issued only inside this success callback, so a failure
                // here means the lineup is never fetched; LineUpTopMulti is already first in temp
                // when the rows are appended.
                requestNet(Retrofits.api().getFootballMatchanalysisInfo(mId), { fillResult: EventBean ->
                // 头部数据
                loadCompete()
                temp.add(LineUpTopMulti(fillResult))

                //下边是阵容数据
                requestNet(Retrofits.api().getFootballLineup(schedule_id = scheduleId), { result: LineUpData ->
                    loadCompete()
                    // The longer side drives the loop, and missing partners become null;
                    // LineUpMulti takes the visiting player first and the home player second. For
                    // example, 5 home and 3 visiting players give 5 rows, where rows 0–2 are
                    // paired and rows 3–4 are (null, home). Equal sizes take the else branch, and
                    // every row is paired.
                    if (result.home_list.size > result.visiting_list.size) {
                        for ((i, item) in result.home_list.withIndex()) {
                            if (i < result.visiting_list.size) {
                                temp.add(LineUpMulti(result.visiting_list[i], item))
                            } else {
                                temp.add(LineUpMulti(null, item))
                            }
                        }
                    } else {
                        for ((i, item) in result.visiting_list.withIndex()) {
                            if (i < result.home_list.size) {
                                temp.add(LineUpMulti(item, result.home_list[i]))
                            } else {
                                temp.add(LineUpMulti(item, null))
                            }
                        }
                    }
                    handData(temp)
                }, showLoading = false, onError = {
                    loadCompete(true)
                })
            }, showLoading = false, onError = {
                loadCompete(true)
            })
            }

            "数据" -> {
                requestNet(Retrofits.api().getBasketballMatchanalysisHistory(scheduleId), { result: ArrayList<EventBean> ->
                    loadCompete()
                    if (result.isNotEmpty()) {
                        // The first event feeds the header and is also listed again by the loop,
                        // so 3 events give 4 rows.
                        temp.add(JfHistoryTopMulti(result[0]))
                        result.forEach {
                            temp.add(JfHistoryMulti(it, homeTeamName))
                        }
                    }
                    handData(temp)
                }, showLoading = false, onError = {
                    loadCompete(true)
                })
            }

            "球队统计" -> {
                requestNet(Retrofits.api().getBasketballMatchlineupStatistical(mId), { result: BasketBallTeamStatistics ->
                    loadCompete()
                    // A null stats field yields an empty list, so no header row is shown either.
                    if (result.stats == null) {
                        handData(arrayListOf())
                    } else {
                        // sport_name is written onto the response before TeamCount1Multi is built,
                        // so that row receives the current sport name.
                        result.schedule_info.sport_name = sportName
                        temp.add(TeamCount1Multi(result))
                        result.stats?.forEach {
                            temp.add(TeamCount33Multi(it, result.schedule_info.event_name, sportName))
                        }
                        handData(temp)
                    }
                }, showLoading = false, onError = {
                    loadCompete(true)
                })
            }

            "篮球集锦","足球集锦" -> {
                // Both highlight branches map each VideoBean to one JJStyle1Multi row; only the
                // endpoint differs.
                if (mType == "篮球集锦"){
                    requestNet(Retrofits.api().getBasketballHighlight(scheduleId), { result: ArrayList<VideoBean> ->
                        loadCompete()
                        result.forEach {
                            temp.add(JJStyle1Multi(it))
                        }
                        handData(temp)
                    }, showLoading = false, onError = {
                        loadCompete(true)
                    })
                }else{
                    requestNet(Retrofits.api().getFootballHighlight(scheduleId), { result: ArrayList<VideoBean> ->
                        loadCompete()
                        result.forEach {
                            temp.add(JJStyle1Multi(it))
                        }
                        handData(temp)
                    }, showLoading = false, onError = {
                        loadCompete(true)
                    })
                }



            }

        }
    }

    override fun initialize() {
        // Uses arguments!!, so the fragment throws if it was created without arguments; missing
        // keys fall back to "".
        mType = arguments!!.getString("type", "")
        mId = arguments!!.getString("id", "")
        scheduleId = arguments!!.getString("schedule_id", "")
        sportName = arguments!!.getString("sportName", "")
        arguments?.let {
            homeTeamName = it.getString("homeTeamName", "")
        }
        // All fields are assigned before super.initialize(), so they are already set for any
        // getData call made from there.
        super.initialize()
        registerEvent()
        hideStatusBar()
        hideTitleBar()
        // Only "阵容" changes the layout: it shows rlFrame and pads the refresh layout by 10dp on
        // every side, which SizeUtils converts to pixels.
        when (mType) {
            "阵容" -> {
                changeMode(4)
                val v = requireView().findViewById<RoundLinearLayout>(R.id.rlFrame)
                v.visibility = View.VISIBLE
                val padding = SizeUtils.dp2px(10f)
                val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                refreshLayout.setPadding(padding, padding, padding, padding)
                topView?.let {
                        } ?: let {
                      }

            }

            "统计" -> {
                changeMode(4)
            }

            "数据" -> {
                changeMode(1)
            }

            "球队统计" -> {
                changeMode(4)
            }

            "分析" -> { //对赛事的分析
                changeMode(1)

            }

            "篮球集锦","足球集锦" -> { changeMode(1)
            }

        }

    }

    /**
     * Ignored until isReady is true; only the "统计" and "球队统计" tabs reload, and all other types do
     * nothing.
     */
    @Receive("RefreshData")
    fun event1() {
        if (!isReady)
            return
        when (mType) {
            "统计" -> {
                refreshData()
            }

            "球队统计" -> {
                refreshData()
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.match_detail_content

    /**
     * Runs every time the fragment becomes visible, so the status bar style is set again on each
     * return to this tab.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        BarUtils.setStatusBarLightMode(mActivity, false) //重置一下状态栏样式
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
