/*
 * Binds one finished-match row by casting the list entry to MatchResult1 and filling league, time,
 * a score summary, both teams, the final score and a list of per-period scores. All binding runs
 * in the constructor, so the instance keeps no state after it returns. Clicks on the row open
 * match detail through MatchNavigator.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MatchResult1
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.ScoreBean
import com.ralrilin.bhty.util.MatchNavigator

class MatchBasketBallResultStyle1Item(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment,
) {

    companion object {
        const val viewId = R.layout.match_basketball_result_style1
    }

    init {
        // The cast is outside the try block, so an entry of any other MultiBean type throws here
        // and stops the bind.
        val mMulti = item as MatchResult1
        val matchBean = mMulti.event
        helper.setText(R.id.tvLeagueName, matchBean.event_name)
        helper.setText(R.id.tvScheduleTime, matchBean.schedule_date_hi)

        helper.setText(
            R.id.tvScoreState,
            "半总：" + matchBean.bz + "  半差: " + matchBean.bzc + "  总：" + matchBean.totalScore + "  差："
                    + matchBean.zc
        )

        // Basketball lists the visiting team first, so the two sides are swapped
        when (matchBean.sport_name) {
            "篮球" -> {
                helper.setText(R.id.tvTeamName2, matchBean.home_team)
                helper.setText(R.id.tvTeamName1, matchBean.visiting_team)
                helper.showGlideImage(R.id.ivTeamLogo2, matchBean.home_team_logo)
                helper.showGlideImage(R.id.ivTeamLogo1, matchBean.visiting_team_logo)
            }
            else -> {
                helper.setText(R.id.tvTeamName1, matchBean.home_team)
                helper.setText(R.id.tvTeamName2, matchBean.visiting_team)
                helper.showGlideImage(R.id.ivTeamLogo1, matchBean.home_team_logo)
                helper.showGlideImage(R.id.ivTeamLogo2, matchBean.visiting_team_logo)
            }
        }

        // The try covers only the final-score split, so a failure there is printed and the rest of
        // the row still binds.
        try {
            val team = matchBean.teamScoreRatio.split("-")
            if (team.size > 1) {
                // The part after the dash is shown as the home score and the part before it as the
                // visiting score, so "98 - 102" shows home 102 and visit 98. A ratio with no dash
                // clears both score views.
                helper.setText(R.id.tvHomeScore, team[1].replace(" ", ""))
                helper.setText(R.id.tvVisitScore, team[0].replace(" ", ""))
            } else {
                helper.setText(R.id.tvHomeScore, "")
                helper.setText(R.id.tvVisitScore, "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val scoreBeans: MutableList<ScoreBean> = ArrayList()
        helper.setViewClick(R.id.tvSee) {
        }
        // An is_reserve of 0 shows match_notice_un, and any other value shows match_notice.
        if (matchBean.is_reserve == 0) {
            helper.setImageResource(R.id.tvSee, R.drawable.match_notice_un)
        } else {
            helper.setImageResource(R.id.tvSee, R.drawable.match_notice)
        }
        var index = 0
        // A null home array leaves scoreBeans empty. Otherwise visiting_scores_array must be
        // non-null and at least as long, because index reads it in step with the home entries
        // outside any try.
        matchBean.home_scores_array?.forEach {
            val homeScore = it.toInt().toString()
            val visitScore = matchBean.visiting_scores_array!![index++].toInt().toString()
            scoreBeans.add(ScoreBean(homeScore, visitScore))
        }
        // This is the overload without a view id, and it passes the schedule ids and sport name
        // through unchanged.
        helper.setViewClick {
            MatchNavigator.openMatchDetail(frg, matchBean.schedule_nm_id, matchBean.sport_name, matchBean.schedule_id)
        }
        // Each ScoreBean holds one period's home and visiting scores, in array order.
        helper.setAdapter(
            R.id.rvScoreList, mContext,
            1, ResultStyle1Adapter(scoreBeans,frg)
        )
    }
}
