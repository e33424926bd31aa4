/*
 * Binds one match row from a MatchResult2 and its EventBean, all inside the constructor's init
 * block, so each construction re-binds the holder's views. It sets the live icon, football card
 * badges, score text, team names and logos, the status line and the current-time block. It then
 * wires the row, live-icon and reservation clicks. The reservation click calls the add or delete
 * API through the fragment, flips the event's reserve flag, emits "AppointmentChange" through
 * Apollo and redraws the shared HomeAdapter.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.interfaces.PageActions
import com.base.util.ToastUtils2
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.LiveVideoBean
import com.ralrilin.bhty.bean.MatchResult2
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.widget.pop.PopSelectSource
import com.lorsalix.apollo.core.Apollo

/**
 * 篮球
 */
class MatchBasketBallResultStyle2Item(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment, homeAdapter: HomeAdapter) {
    init {
        // The cast throws ClassCastException if the holder is handed any other MultiBean type.
        val matchResult2 = item as MatchResult2
        val typeName = matchResult2.typeName

        val tvNowPoint = helper.view.findViewById<TextView>(R.id.tvNowPoint)
        val ivLive: ImageView = helper.view.findViewById(R.id.ivLive)
        val event: EventBean = matchResult2.event
        val tvTeamName1 = helper.getView<TextView>(R.id.tvTeamName1)
        val tvTeamName2 = helper.getView<TextView>(R.id.tvTeamName2)
        val llRightMenu = helper.getView<LinearLayout>(R.id.llRightMenu)
        //判断是否存在直播链接
        if (event.live_video.isEmpty()) {
            ivLive.visibility = View.GONE
        } else {
            ivLive.visibility = View.VISIBLE
        }

        // All four badges are hidden first so a recycled holder cannot keep a previous row's
        // counts; only nonzero football counts turn them back on.
        helper.setViewVisibility(R.id.rvg1RedCard, View.GONE)
        helper.setViewVisibility(R.id.rvg1YellowCard, View.GONE)
        helper.setViewVisibility(R.id.rvg2RedCard, View.GONE)
        helper.setViewVisibility(R.id.rvg2YellowCard, View.GONE)
        if (event.sport_name == "足球") {
            // Indices 2 and 3 of each scores array are shown as red and yellow card counts. A null
            // or too-short array throws and is swallowed, so badges after the failing index stay
            // hidden. For example, a three-element visiting array shows the visiting red badge,
            // then fails at index 3, leaving both home badges hidden.
            try {
                if (event.visiting_scores_array!![2] != 0) {
                    helper.setViewVisibility(R.id.rvg2RedCard, View.VISIBLE)
                    helper.setText(R.id.rvg2RedCard, event.visiting_scores_array!![2].toString())
                }
                if (event.visiting_scores_array!![3] != 0) {
                    helper.setViewVisibility(R.id.rvg2YellowCard, View.VISIBLE)
                    helper.setText(R.id.rvg2YellowCard, event.visiting_scores_array!![3].toString())
                }
                if (event.home_scores_array!![2] != 0) {
                    helper.setViewVisibility(R.id.rvg1RedCard, View.VISIBLE)
                    helper.setText(R.id.rvg1RedCard, event.home_scores_array!![2].toString())
                }
                if (event.home_scores_array!![3] != 0) {
                    helper.setViewVisibility(R.id.rvg1YellowCard, View.VISIBLE)
                    helper.setText(R.id.rvg1YellowCard, event.home_scores_array!![3].toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        helper.setText(R.id.tvLeagueName, event.event_name)
        // On the reservation tab, a "0"/"0" score shows "VS". Otherwise CBA and football put the
        // home score first and other leagues put the visiting score first: home "98" and visiting
        // "102" give "98 - 102" for CBA but "102 - 98" otherwise. Other tabs show teamScoreRatio
        // unchanged.
        if (typeName == "预约") {
            if (event.home_score == "0" && event.visiting_score == "0") {
                helper.setText(R.id.tvTeamScoreRatio, "VS")
            }else{
                if(event.event_name=="CBA" || event.sport_name == "足球"){
                    helper.setText(R.id.tvTeamScoreRatio, event.home_score + " - " + event.visiting_score)
                }else{
                    helper.setText(R.id.tvTeamScoreRatio, event.visiting_score + " - " + event.home_score)
                }

            }
        } else {
            helper.setText(R.id.tvTeamScoreRatio, event.teamScoreRatio)
        }
        helper.setText(R.id.tvTime, event.schedule_date_hi)
        // Team names use the same side order as the score text above, with the home team in slot 1
        // for CBA and football and in slot 2 otherwise.
        if (event.event_name=="CBA"|| event.sport_name == "足球") {
            helper.setText(R.id.tvTeamName1, event.home_team)
            helper.setText(R.id.tvTeamName2, event.visiting_team)
            helper.showDefaultTeamLogo(R.id.ivLogo2, event.home_team_logo)
            helper.showDefaultTeamLogo(R.id.ivLogo1, event.visiting_team_logo)
        }else{
            helper.setText(R.id.tvTeamName2, event.home_team)
            helper.setText(R.id.tvTeamName1, event.visiting_team)
            helper.showDefaultTeamLogo(R.id.ivLogo1, event.home_team_logo)
            helper.showDefaultTeamLogo(R.id.ivLogo2, event.visiting_team_logo)
        }
        helper.setText(R.id.tvDate, event.schedule_date)
        // Basketball always hides the state line. Other sports show half-time and corner text only
        // when home_scores_array has more than four entries and index 4 is not -1. This check sits
        // outside the try, so a null array throws here.
        if (event.sport_name == "篮球"){
            helper.setText(R.id.tvState1, "")
            helper.setViewVisibility(R.id.llState1, View.GONE)
        }else{
            if (event.home_scores_array!!.size > 4 &&  event.home_scores_array!![4]!=-1) {
                helper.setViewVisibility(R.id.llState1, View.VISIBLE)
                helper.setText(R.id.tvState1, "半(${event.soccerScore}) 角(${event.soccerJq})")
            } else {
                helper.setText(R.id.tvState1, "")
                helper.setViewVisibility(R.id.llState1, View.GONE)
            }
        }


        // A click anywhere on the row opens match detail with the nm id, sport name and schedule
        // id.
        helper.setViewClick {
            MatchNavigator.openMatchDetail(frg = frg, nmID = event.schedule_nm_id, sportName = event.sport_name, scheduleId = event.schedule_id)
        }
        // The live icon offers the match's live source: picking it opens the stream and counts a viewer.
        helper.setViewClick(R.id.ivLive) {
            PopSelectSource().showContent(frg.requireActivity(), ivLive,
                    arrayListOf(LiveVideoBean(mContext.getString(R.string.video_live), event.live_video)), event.schedule_id)
        }
        helper.setViewClick(R.id.tvReservation) {
            // Both reserve and unreserve run only when checkLogin returns true; otherwise the
            // click does nothing here.
            if (MatchNavigator.checkLogin()) {
                if (!event.is_reserve()) { //当is_reserve()==0，即可关注
                    // On success the event is marked reserved locally, so later binds of this row
                    // read the new state. Listeners are then notified and every row is redrawn.
                    frg.requestNet(Retrofits.apiService().addScheduleappoint(event.schedule_id), { value ->
                        ToastUtils2.showToastString("添加关注成功")
                        event.set_reserve(1)
                        Apollo.emit("AppointmentChange", event)
                        homeAdapter.notifyDataSetChanged()
                    }, true)
                } else { //取消预约
                    val position = helper.adapterPosition
                    // The delete request starts only after the user confirms in the dialog.
                    frg.showMsgDialog("取消关注", {
                        frg.requestNet(Retrofits.apiService().delScheduleappoint(event.schedule_id), { value ->
                            ToastUtils2.showToastString("取消关注成功")
                            event.set_reserve(0)
                            if (typeName == "预约") {
                                // On the reservation list, an unfollowed match no longer belongs
                                // there, so its row is removed. adapterPosition is read when the
                                // button is clicked, not at bind time.
                                homeAdapter.remove(position)
                            }
                            Apollo.emit("AppointmentChange", event)
                            homeAdapter.notifyDataSetChanged()
                        }, true)
                    })
                }
            }
        }
        AppLogger.getLogger().info("比赛状态trueState: ${event.trueState}")
        // An empty, "1" or "4" state shows the reservation button; any other state shows it only
        // if the event is already reserved.
        if ("" == event.trueState ||"1" == event.trueState ||"4" == event.trueState) {
            AppLogger.getLogger().info("显示预约按钮${event.trueState}")
            helper.setViewVisibility(R.id.tvReservation, View.VISIBLE)
        } else if (event.is_reserve()) { //显示按钮
            helper.setViewVisibility(R.id.tvReservation, View.VISIBLE)
        } else {
            helper.setViewVisibility(R.id.tvReservation, View.GONE)
        }
        // State "2" swaps the date for the live match time. For football, the point view is shown
        // and the alpha animation is started again on every bind.
        if (event.trueState == "2") {
            helper.setViewVisibility(R.id.llNowTime, View.VISIBLE)
            //足球比赛进行中时闪烁
            if(event.sport_name == "足球"){
                helper.setViewVisibility(R.id.tvNowPoint, View.VISIBLE)
                val alphaAnimation = AnimationUtils.loadAnimation(mContext, R.anim.alpha) as AlphaAnimation
                tvNowPoint.startAnimation(alphaAnimation)
            }else{
                helper.setViewVisibility(R.id.tvNowPoint, View.GONE)
            }
            helper.setText(R.id.tvNowTime, event.true_match_time)
            helper.setViewVisibility(R.id.tvDate, View.GONE)
        } else {
            helper.setViewVisibility(R.id.llNowTime, View.GONE)
            helper.setViewVisibility(R.id.tvDate, View.VISIBLE)

        }
        // This runs after the state checks, so the button always ends up INVISIBLE whatever they
        // chose. The view keeps its layout space, and its click handler stays attached.
        helper.setViewVisibility(R.id.tvReservation, View.INVISIBLE)

    }



    companion object {
        /**
         * Layout resource whose view ids this binder looks up.
         */
        const val viewId = R.layout.match_basketball_result_style2
    }
}
