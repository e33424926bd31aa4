/*
 * Shows one football match's incident timeline and paired team statistics, loaded from the network
 * by the id passed in the fragment arguments. initialize reads the arguments, sets up the
 * RecyclerView with an empty SoccerStatsAdapter and then calls loadStatistics. loadStatistics puts
 * the incident list (with the penalty entry at the front when it has a stats_id) into the adapter
 * and passes the statistics bean to showStats. showStats fills mirrored text views and progress
 * bars for the two teams. A "game" event repeats the same load, and the adapter draws each
 * incident on the left or right side or as a red phase marker.
 */
package com.ralrilin.bhty.ui.match

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.BarUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.IncidentBean
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.TechnicaltBean
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.match_soccer_stats.*

class MatchSoccerStats : BaseFragment() {

    // Called once when the fragment is set up. Its order matters: mAdapter must be assigned before
    // loadStatistics runs, because the network callback writes into it. The arguments bundle must
    // be present, since arguments!! throws if it is null. Missing keys fall back to empty strings.
    override fun initialize() {
        // Of the values read here, only mId is used for the request in this file.
        mType = arguments!!.getString("type", "")
        mId = arguments!!.getString("id", "")
        scheduleId = arguments!!.getString("schedule_id", "")
        sportName = arguments!!.getString("sportName", "")
        // homeTeamName is read with a safe call, so it stays an empty string when no arguments
        // exist. The lines above would already have thrown in that case.
        arguments?.let {
            homeTeamName = it.getString("homeTeamName", "")
        }
        registerEvent()
        hideStatusBar()
        hideTitleBar()
        // Uses a vertical, non-reversed list, so the penalty entry inserted at index 0 shows as
        // the top row.
        val layoutManager = LinearLayoutManager(mContext, LinearLayout.VERTICAL, false)
        rvContent.layoutManager = layoutManager
        // Starts empty. loadStatistics swaps in the real incident list once the response arrives.
        mAdapter = SoccerStatsAdapter(ArrayList(), this)
        rvContent.adapter = mAdapter
        rvContent.setHasFixedSize(true)
        // With nested scrolling off, the list does not handle nested scroll itself, so touch
        // scrolling is left to the enclosing layout.
        rvContent.isNestedScrollingEnabled = false
        loadStatistics()
    }

    // lateinit: any access before initialize assigns it throws
    // UninitializedPropertyAccessException. This covers a callback that fires early.
    private lateinit var mAdapter: SoccerStatsAdapter
    private val mList = ArrayList<MultiBean>()
    private var mType: String =""
    private var mId: String=""
    private var scheduleId: String=""
    private var sportName: String= ""
    var topView: View? = null
    private var homeTeamName = ""

    // Fetches the statistics for mId and updates both the incident list and the statistics block.
    // It is called from initialize and again on each "game" event.
    private fun loadStatistics() {

        // showLoading = false and an empty onError mean a failed request shows nothing and leaves
        // the current list and figures unchanged. The same happens when datas is null, because the
        // let block is skipped.
        requestNet(Retrofits.service().getSoccerStats(mId),
                onNext = {
                    val data = it.datas
                    data?.let {
                        // The incident list from the response is changed in place by the insertion
                        // below and then handed to the adapter as its data.
                        var incidents = it.incident
                        var penaltyList = it.penalty_kick
                        var statsList = it.technical_statistics //技术统计
                        // A non-blank stats_id on penalty_kick is the signal to show it. It goes
                        // in at index 0, so with incidents A and B the list becomes penalty, A, B.
                        // In the adapter, a non-blank stats_id is also what keeps a row out of the
                        // incident layout branch.
                        if (!penaltyList.stats_id.isBlank()) {
                            incidents.add(0, penaltyList)//加在第一条
                        }
                        mAdapter.replaceData(incidents)
                        if (incidents.isNotEmpty()) {
                            mAdapter.replaceData(incidents)
                        }
                        // Runs whenever datas is non-null, even if the incident list is empty.
                        showStats(statsList)
                    }
                }, showLoading = false, onError = {})
    }

    //展示数据
    private fun showStats(bean: TechnicaltBean) {
        // Each statistic comes as a pair home_value_N / away_value_N with the same N. The left
        // views take the home value and the right views take the away value. The strings are shown
        // exactly as received.
        tvLeftConer.text = bean.home_value_2
        tvLeftYellow.text = bean.home_value_3
        tvLeftRed.text = bean.home_value_4
        tvLeftBound.text = bean.home_value_5
        tvLeftAny.text = bean.home_value_6
        tvLeftDoor.text = bean.home_value_7
        tvLeftPicket.text = bean.home_value_8
        tvLeftChange.text = bean.home_value_9
        tvLeftAGoal.text = bean.home_value_17
        tvLeftShot.text = bean.home_value_21
        tvLeftUnShot.text = bean.home_value_22

        // These mirror the left-hand assignments above with the away_value_N of the same N, so
        // both columns always show the same statistic.
        tvRightConer.text = bean.away_value_2
        tvRightYellow.text = bean.away_value_3
        tvRightRed.text = bean.away_value_4
        tvRightBound.text = bean.away_value_5
        tvRightAny.text = bean.away_value_6
        tvRightDoor.text = bean.away_value_7
        tvRightPicket.text = bean.away_value_8
        tvRightChange.text = bean.away_value_9
        tvRightAGoal.text = bean.away_value_17
        tvRightShot.text = bean.away_value_21
        tvRightUnShot.text = bean.away_value_22

        //左边进度条
        pgLeftConer.progress = 100 - (if (bean.home_value_2.toInt() == 0) 0 else ((bean.home_value_2.toInt() * 100) / (bean.home_value_2.toInt() + bean.away_value_2.toInt())))
        // Each left bar is set to 100 minus the home share in whole percent. The share is
        // home*100/(home+away) with integer division. For example, home 3 and away 1 give 300/4 =
        // 75, so the bar is 25. A home value of 0 skips the division and gives 100. toInt throws
        // NumberFormatException for any value that is not a plain integer string, which aborts the
        // rest of showStats.
        pgLeftYellow.progress = 100 - (if (bean.home_value_3.toInt() == 0) 0 else (bean.home_value_3.toInt() * 100 / (bean.home_value_3.toInt() + bean.away_value_3.toInt())))
        pgLeftRed.progress = 100 - (if (bean.home_value_4.toInt() == 0) 0 else (bean.home_value_4.toInt() * 100 / (bean.home_value_4.toInt() + bean.away_value_4.toInt())))
        pgLeftBound.progress = 100 - (if (bean.home_value_5.toInt() == 0) 0 else (bean.home_value_5.toInt() * 100 / (bean.home_value_5.toInt() + bean.away_value_5.toInt())))
        pgLeftAny.progress = 100 - (if (bean.home_value_6.toInt() == 0) 0 else (bean.home_value_6.toInt() * 100 / (bean.home_value_6.toInt() + bean.away_value_6.toInt())))
        pgLeftDoor.progress = 100 - (if (bean.home_value_7.toInt() == 0) 0 else (bean.home_value_7.toInt() * 100 / (bean.home_value_7.toInt() + bean.away_value_7.toInt())))
        pgLeftPicket.progress = 100 - (if (bean.home_value_8.toInt() == 0) 0 else (bean.home_value_8.toInt() * 100 / (bean.home_value_8.toInt() + bean.away_value_8.toInt())))
        pgLeftChange.progress = 100 - (if (bean.home_value_9.toInt() == 0) 0 else (bean.home_value_9.toInt() * 100 / (bean.home_value_9.toInt() + bean.away_value_9.toInt())))
        pgLeftAGoal.progress = 100 - (if (bean.home_value_17.toInt() == 0) 0 else (bean.home_value_17.toInt() * 100 / (bean.home_value_17.toInt() + bean.away_value_17.toInt())))
        pgLeftShot.progress = 100 - (if (bean.home_value_21.toInt() == 0) 0 else (bean.home_value_21.toInt() * 100 / (bean.home_value_21.toInt() + bean.away_value_21.toInt())))
        pgLeftUnShot.progress = 100 - (if (bean.home_value_22.toInt() == 0) 0 else (bean.home_value_22.toInt() * 100 / (bean.home_value_22.toInt() + bean.away_value_22.toInt())))

        //右边进度条
        pgRightConer.progress = if (bean.away_value_2.toInt() == 0) 0 else (bean.away_value_2.toInt() * 100 / (bean.home_value_2.toInt() + bean.away_value_2.toInt()))
        // Each right bar takes the away share itself, and an away value of 0 skips the division
        // and gives 0. Integer division truncates each side separately. With home 1 and away 2,
        // the left bar is 100 - 100/3 = 67 and the right bar is 200/3 = 66.
        pgRightYellow.progress = if (bean.away_value_3.toInt() == 0) 0 else (bean.away_value_3.toInt() * 100 / (bean.home_value_3.toInt() + bean.away_value_3.toInt()))
        pgRightRed.progress = if (bean.away_value_4.toInt() == 0) 0 else (bean.away_value_4.toInt() * 100 / (bean.home_value_4.toInt() + bean.away_value_4.toInt()))
        pgRightBound.progress = if (bean.away_value_5.toInt() == 0) 0 else (bean.away_value_5.toInt() * 100 / (bean.home_value_5.toInt() + bean.away_value_5.toInt()))
        pgRightAny.progress = if (bean.away_value_6.toInt() == 0) 0 else (bean.away_value_6.toInt() * 100 / (bean.home_value_6.toInt() + bean.away_value_6.toInt()))
        pgRightDoor.progress = if (bean.away_value_7.toInt() == 0) 0 else (bean.away_value_7.toInt() * 100 / (bean.home_value_7.toInt() + bean.away_value_7.toInt()))
        pgRightPicket.progress = if (bean.away_value_8.toInt() == 0) 0 else (bean.away_value_8.toInt() * 100 / (bean.home_value_8.toInt() + bean.away_value_8.toInt()))
        pgRightChange.progress = if (bean.away_value_9.toInt() == 0) 0 else (bean.away_value_9.toInt() * 100 / (bean.home_value_9.toInt() + bean.away_value_9.toInt()))
        pgRightAGoal.progress = if (bean.away_value_17.toInt() == 0) 0 else (bean.away_value_17.toInt() * 100 / (bean.home_value_17.toInt() + bean.away_value_17.toInt()))
        pgRightShot.progress = if (bean.away_value_21.toInt() == 0) 0 else (bean.away_value_21.toInt() * 100 / (bean.home_value_21.toInt() + bean.away_value_21.toInt()))
        pgRightUnShot.progress = if (bean.away_value_22.toInt() == 0) 0 else (bean.away_value_22.toInt() * 100 / (bean.home_value_22.toInt() + bean.away_value_22.toInt()))
    }

    // Triggered by "game" events to refresh the page. The isReady check keeps a reload from
    // starting too early, since showStats writes straight to the layout's views.
    @Receive("game")
    fun onGameUpdate() {
        if (isReady) {
            loadStatistics()
        }
    }

    // Runs every time the fragment becomes visible again, not only the first time. So the status
    // bar mode is re-applied after another screen has changed it.
    override fun onSupportVisible() {
        super.onSupportVisible()
        //状态栏字体白色
        BarUtils.setStatusBarLightMode(_mActivity as Activity, false)
    }

    // This layout supplies the synthetic views used above, such as rvContent, the tvLeft/tvRight
    // texts and the pgLeft/pgRight bars. Those references resolve only after the view has been
    // inflated.
    override fun getLayoutRes(): Int {
        return R.layout.match_soccer_stats
    }

    /**
     * 事件统计列表
     */
    class SoccerStatsAdapter(myList: MutableList<IncidentBean>, var frg: BaseFragment) : BaseRecyclerAdapter<IncidentBean>(R.layout.soccer_stats_item, myList) {

        /**
         * SoccerStatsAdapter binds each IncidentBean to soccer_stats_item and uses the fragment
         * frg to reach resources. convert is called again for every recycled row, so every view it
         * may change must be reset or rewritten on each call. The annotation allows the minute
         * text built by string concatenation.
         */
        @SuppressLint("SetTextI18n")
        override fun convert(helper: MyBaseViewHolder, bean: IncidentBean?) {
            // The row background alternates by adapter position: odd positions get white and even
            // positions get R.color.backgroud. So position 0, the penalty row when one is present,
            // gets the second colour.
            val parent = helper.view?.findViewById<RelativeLayout>(R.id.parent)
            if (helper.position % 2 == 1) {
                parent?.background = frg.resources.getDrawable(R.color.white)
            } else {
                parent?.background = frg.resources.getDrawable(R.color.backgroud)
            }

            //事件部分
            val inlEvent = helper.view.findViewById<LinearLayout>(R.id.inlEvent)
            //点球部分
            val llPick = helper.view.findViewById<LinearLayout>(R.id.llPick)
            //点球左边
            val llLeftPick = helper.view.findViewById<LinearLayout>(R.id.llLeftPick)
            //点球右边
            val llRightPick = helper.view.findViewById<LinearLayout>(R.id.llRightPick)

            //事件主队
            val llLeftInfo = helper.view.findViewById<LinearLayout>(R.id.llLeftInfo)
            //事件客队
            val llRightInfo = helper.view.findViewById<LinearLayout>(R.id.llRightInfo)

            //事件人
            val tvLeftName = helper.view.findViewById<TextView>(R.id.tvLeftName)
            //时间
            val tvTitle = helper.view.findViewById<TextView>(R.id.tvTitle)
            //事件人
            val tvRightName = helper.view.findViewById<TextView>(R.id.tvRightName)
            //事件图标
            val imgRightIcon = helper.view.findViewById<ImageView>(R.id.imgRightIcon)
            //事件图标
            val imgLeftIcon = helper.view.findViewById<ImageView>(R.id.imgLeftIcon)

            // A blank stats_id marks an ordinary incident. The penalty block is hidden, with
            // INVISIBLE so it keeps its space in the layout, and the event block is shown. bean!!
            // throws if the adapter is handed a null item.
            if (bean!!.stats_id.isBlank()) {
                llPick?.visibility = View.INVISIBLE
                inlEvent?.visibility = View.VISIBLE
                // Recycled rows may still carry the 12sp red styling set for phase markers below.
                // The title's first size and colours are stored once in its tag keyed by
                // R.id.tvTitle and restored on every bind. textSize is in pixels, hence
                // COMPLEX_UNIT_PX when restoring.
                val titleStyle = (tvTitle.getTag(R.id.tvTitle) ?: Pair(tvTitle.textSize, tvTitle.textColors)) as Pair<*, *>
                tvTitle.setTag(R.id.tvTitle, titleStyle)
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleStyle.first as Float)
                tvTitle.setTextColor(titleStyle.second as ColorStateList)
                // Names and icons are cleared for the same recycling reason. Incident types with
                // no case below, and phase markers, then show an empty name and no icon instead of
                // a stale one.
                tvLeftName?.text = ""
                tvRightName?.text = ""
                imgLeftIcon?.setImageDrawable(null)
                imgRightIcon?.setImageDrawable(null)
                // incident_position "2" draws on the right-hand (llRightInfo) side, and "0" or "1"
                // on the left-hand (llLeftInfo) side. Both branches use the same incident_type
                // cases and differ only in which name and icon views they fill.
                when (bean.incident_position) {
                    "2" -> {
                        // INVISIBLE rather than GONE keeps the hidden side's space, so both sides
                        // keep their place in the row.
                        llLeftInfo?.visibility = View.INVISIBLE
                        llRightInfo?.visibility = View.VISIBLE
                        when (bean.incident_type) {
                            "1" -> {//进球
                                tvRightName?.text = bean.player_name
                                imgRightIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.goal))
                                // The title shows the minute with an apostrophe appended, so
                                // incident_time "34" displays as 34'.
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "2" -> {//角球
                                tvRightName?.text = bean.player_name
                                imgRightIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.coner))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "3" -> {//黄牌
                                tvRightName?.text = bean.player_name
                                imgRightIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.yellow))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "4" -> {//红牌
                                tvRightName?.text = bean.player_name
                                imgRightIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.red))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "9" -> {//替补
                                tvRightName?.text = bean.player_name
                                imgRightIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.change))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "10" -> {//比赛开始
                                // Types 10, 11, 12, 26 and 27 are match-phase markers. They show
                                // only fixed red text at 12sp in the title, with no player name or
                                // icon. The tag restore at the top of the bind undoes this styling
                                // when the row is reused.
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "比赛开始"
                            }
                            "11" -> {
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "中场"
                            }
                            "12" -> {
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "结束"
                            }
                            "16" -> {//点球偏出
                                tvRightName?.text = bean.player_name
                                imgRightIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.pick_miss))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "17" -> {
                                tvRightName?.text = bean.player_name
                                imgRightIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.agoal))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "26" -> {//加时赛结束
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "加时赛结束"
                            }
                            "27" -> {//点球大战结束
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "点球大战结束"
                            }
                            "101" -> {//上升
                                tvRightName?.text = bean.player_name
                                imgRightIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.up))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "102" -> {//下降
                                tvRightName?.text = bean.player_name
                                imgRightIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.down))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                        }
                    }
                    "0", "1" -> {
                        // Mirror of the position "2" branch. The left info block is shown and the
                        // right one hidden, and the same incident_type codes fill tvLeftName and
                        // imgLeftIcon instead.
                        llLeftInfo?.visibility = View.VISIBLE
                        llRightInfo?.visibility = View.INVISIBLE
                        when (bean.incident_type) {
                            "1" -> {//进球
                                // Same minute format as the right-hand side: player name, icon and
                                // incident_time followed by an apostrophe.
                                tvLeftName?.text = bean.player_name
                                imgLeftIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.goal))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "2" -> {//角球
                                tvLeftName?.text = bean.player_name
                                imgLeftIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.coner))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "3" -> {//黄牌
                                tvLeftName?.text = bean.player_name
                                imgLeftIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.yellow))
                                tvTitle?.text = bean.incident_time + "'"

                            }
                            "4" -> {//红牌
                                tvLeftName?.text = bean.player_name
                                imgLeftIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.red))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "9" -> {//替补
                                tvLeftName?.text = bean.player_name
                                imgLeftIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.change))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "10" -> {//比赛开始
                                // Same phase-marker styling as on the right-hand side, so a marker
                                // looks the same whichever position value it arrives with.
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "比赛开始"
                            }
                            "11" -> {//中场
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "中场"
                            }
                            "12" -> {
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "结束"
                            }
                            "16" -> {//点球偏出
                                tvLeftName?.text = bean.player_name
                                imgLeftIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.pick_miss))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "17" -> {
                                tvLeftName?.text = bean.player_name
                                imgLeftIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.agoal))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "26" -> {
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "加时赛结束"
                            }
                            "27" -> {
                                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f)
                                tvTitle.setTextColor(Color.parseColor("#DA0000"))
                                tvTitle?.text = "点球大战结束"
                            }
                            "101" -> {
                                tvLeftName?.text = bean.player_name
                                imgLeftIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.up))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                            "102" -> {
                                tvLeftName?.text = bean.player_name
                                imgLeftIcon?.setImageDrawable(frg.resources.getDrawable(R.drawable.down))
                                tvTitle?.text = bean.incident_time + "'"
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
