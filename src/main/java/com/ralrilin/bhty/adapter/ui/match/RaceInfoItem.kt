/*
 * Binds one race row of the home list: the init block pulls the RaceBean out of the MultiBean,
 * fills team logos, names and score, then sets the state badge, score text and follow icon from
 * trueState and is_reserve. Follow and cancel actions call the API through the fragment, flip
 * is_reserve on the shared bean, emit "AppointmentChange" through Apollo and call
 * notifyDataSetChanged on the HomeAdapter, so the row is bound again from the updated bean.
 * Because holders are reused, defaults are reset before the state branch.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.ext.requestNet
import com.base.ext.showConfirmDialog
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.onClick
import com.flyco.roundview.RoundLinearLayout
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.RaceBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo
import org.jetbrains.anko.textColor

/**
 * All work happens in init and no fields are kept, so building an instance is the whole binding
 * step.
 */
class RaceInfoItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment, homeAdapter: HomeAdapter) {
    companion object {
        const val viewId = R.layout.home_race_info_item
    }

    init {
        // The cast throws if the item is not a RaceBean, so only race items may reach this layout.
        var race = (item as RaceBean).race
        val layout = helper.view.findViewById<RoundLinearLayout>(R.id.rvgState)
        val tvState = helper.view.findViewById<TextView>(R.id.tvState)
        val imgNz = helper.view.findViewById<ImageView>(R.id.imgNz)
        val tvScore = helper.view.findViewById<TextView>(R.id.tvScore)
        val tvNowPoint = helper.view.findViewById<TextView>(R.id.tvNowPoint)
        // These resets undo what an earlier bind of a reused holder may have hidden or shown.
        imgNz.setVisibility(View.GONE)
        layout.setVisibility(View.VISIBLE)
        helper.setViewVisibility(R.id.tvScore, View.VISIBLE)
        var score: String
        // For CBA or football the home team goes on the left, so home 90, visitor 85 gives "90 -
        // 85"; for any other race the visitor goes on the left and the same result reads "85 -
        // 90".
        if (race.event_name == "CBA" || race.sport_name == "足球") {
            helper.showDefaultTeamLogo(R.id.imgleft, race.home_team_logo)
            helper.showDefaultTeamLogo(R.id.imgright, race.visiting_team_logo)
            helper.setText(R.id.tvleft, race.home_team)
            helper.setText(R.id.tvright, race.visiting_team)
            score = "${race.home_score} - ${race.visiting_score}"

        } else {
            helper.showDefaultTeamLogo(R.id.imgleft, race.visiting_team_logo)
            helper.showDefaultTeamLogo(R.id.imgright, race.home_team_logo)
            helper.setText(R.id.tvleft, race.visiting_team)
            helper.setText(R.id.tvright, race.home_team)
            score = "${race.visiting_score} - ${race.home_score}"
        }
        helper.setText(R.id.tvMc, "${race.schedule_date_hi} ${race.event_name}")
        // Tapping the row opens the detail screen with the race's ids and sport name.
        helper.setViewClick {
            MatchNavigator.navigateToDetail(frg, race.schedule_nm_id, race.sport_name, race.schedule_id)
        }

        //添加关注
        imgNz.onClick {
            // When isLogin is false the tap does nothing.
            if (MatchNavigator.isLogin()) {
                if (race.is_reserve == 0)
                    frg.requestNet(Retrofits.getApiService().addScheduleappoint(race.schedule_id), { result ->
                        ToastUtils2.showToastString("添加关注成功")
                        race.is_reserve = 1
                        // This second request runs only after the follow succeeds, and its result
                        // is ignored.
                        frg.requestNet(Retrofits.getApiService().doTask("5"), {}, false)
                        // The Apollo event lets other listeners see the change, and
                        // notifyDataSetChanged rebinds the row so the icon follows the new
                        // is_reserve.
                        Apollo.emit("AppointmentChange", race)
                        homeAdapter.notifyDataSetChanged()
                    }, true)
                else{
                    // Unfollowing asks for confirmation first, while following does not.
                    frg.showConfirmDialog("取消关注",{
                        frg.requestNet(Retrofits.getApiService().delScheduleappoint(race.schedule_id), { result ->
                            ToastUtils2.showToastString("取消关注成功")
                            race.is_reserve = 0
                            Apollo.emit("AppointmentChange", race)
                            homeAdapter.notifyDataSetChanged()
                        }, true)
                    })

                }

            }
        }
        when {
            // After this, states "0", "2" and "3" hide the icon again, so it stays visible only
            // for other states when the race is not reserved.
            race.is_reserve == 0 -> imgNz.setVisibility(View.VISIBLE)
            else -> imgNz.setVisibility(View.GONE)
        }

        //文字颜色
        helper.setViewVisibility(R.id.llNowTime, View.GONE)
        helper.setViewVisibility(R.id.tvNowPoint, View.GONE)
        // Red 21sp is the default for a shown score; state "1" overrides it.
        tvScore.setTextColor(Color.parseColor("#e60012"))
        tvScore.setTextSize(21f)
        // State "1" is the only branch that gives tvState a listener, so it must be cleared here
        // or a reused row would keep a stale cancel action.
        tvState.setOnClickListener(null)
        tvState.isClickable = false

        when {
            // State "0" shows the error text and hides the badge.
            race.trueState == "0" -> {
                layout.delegate.backgroundColor = 0xffedeff2.toInt()
                tvScore.setText("比赛异常")
                imgNz.setVisibility(View.GONE)
                layout.setVisibility(View.GONE)
            }
            race.trueState == "1" -> {
                //未开赛
                layout.delegate.backgroundColor = 0xffedeff2.toInt()
                tvScore.setText("未开赛")
                tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey));
                tvScore.setTextSize(13f)

                when {
                    // A reserved race shows the badge, and tapping it asks to cancel the
                    // reservation.
                    race.is_reserve == 1 -> {
                        //可显示取消关注
                        layout.setVisibility(View.VISIBLE)
                        tvState.textColor = 0xff333333.toInt()
                        tvState.setText("已预约")
                        helper.setViewClick(R.id.tvState) {
                            frg.showConfirmDialog("取消预约", {
                                frg.requestNet(Retrofits.getApiService().delScheduleappoint(race.schedule_id), { result ->
                                    ToastUtils2.showToastString("取消预约成功")
                                    race.is_reserve = 0
                                    Apollo.emit("AppointmentChange", race)
                                    homeAdapter.notifyDataSetChanged()
                                }, true)
                            })
                        }
                    }
                    else -> layout.setVisibility(View.GONE)
                }

            }
            // Live races get a blue badge, the real score and the running match time.
            race.trueState == "2" -> {
                //直播中
                layout.delegate.backgroundColor = 0xff128ae6.toInt()
                tvState.textColor = 0xffffffff.toInt()
                tvState.setText("直播中")
                imgNz.setVisibility(View.GONE)
                helper.setText(R.id.tvScore, score)
                helper.setViewVisibility(R.id.llNowTime, View.VISIBLE)
                if (race.sport_name == "足球")
                    helper.setViewVisibility(R.id.tvNowPoint, View.VISIBLE)
                // The cast requires R.anim.alpha to be an alpha animation. The animation starts
                // even when tvNowPoint stays hidden for sports other than football.
                val animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha) as AlphaAnimation
                tvNowPoint.startAnimation(animation)
                helper.setText(R.id.tvNowTime, race.true_match_time)

            }
            race.trueState == "3" -> {
                //已结束
                layout.delegate.backgroundColor = 0xffedeff2.toInt()
                tvState.textColor = 0xff333333.toInt()
                tvState.setText("已结束")
                imgNz.setVisibility(View.GONE)
                helper.setText(R.id.tvScore, score)
            }
            // State "4" shows the badge for a reserved race but attaches no listener, so unlike
            // state "1" it cannot be cancelled from here.
            race.trueState == "4" -> {
                //已延迟
                layout.delegate.backgroundColor = 0xffedeff2.toInt()
                helper.setText(R.id.tvScore, "已延迟")
                when {
                    race.is_reserve == 1 -> {
                        layout.setVisibility(View.VISIBLE)
                        tvState.textColor = 0xff333333.toInt()
                        tvState.setText("已预约")
                    }
                    else -> layout.setVisibility(View.GONE)
                }
            }
        }
    }

}
