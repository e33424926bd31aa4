/*
 * Binds one match-result row through its init block, so constructing the class is the whole
 * binding step. It casts the generic item to MatchResult1, then copies the event's teams, logos,
 * first score pair, state text and reservation flag into the holder's views.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.view.View
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MatchResult1
import com.ralrilin.bhty.bean.MultiBean

class MatchFootBallResultStyle1Item(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    companion object {
        const val viewId = R.layout.match_basketball_result_style2
    }

    init {
        // The cast throws if the item is not a MatchResult1.
        item as MatchResult1
        val event = item.event
        helper.setText(R.id.tvEventName, event.event_name)
        // Both score arrays must be non-null, and visiting needs an element whenever home has one;
        // home [2,...] and visiting [1,...] show "2-1".
        if (event.home_scores_array!!.isNotEmpty()) {
            helper.setText(R.id.tvGroupScore, "${event.home_scores_array!![0]}-${event.visiting_scores_array!![0]}")
        } else {
            helper.setText(R.id.tvGroupScore, "0:0")
        }

        helper.setText(R.id.tvNum1, event.stateText)

        helper.setText(R.id.tvTeamName1, event.home_team)
        helper.setText(R.id.tvTeamName2, event.visiting_team)

        helper.showGlideImage(R.id.img1, event.home_team_logo)
        helper.showGlideImage(R.id.img2, event.visiting_team_logo)

        helper.setViewVisibility(R.id.tvTeamData1, View.GONE)
        helper.setViewVisibility(R.id.tvTeamData2, View.GONE)

        // The click handler only reads the reservation flag.
        helper.setViewClick(R.id.img) {
            event.is_reserve
        }

        // Zero picks the un-reserved icon; any other value shows the reserved one.
        if (event.is_reserve == 0) {
            helper.setImageResource(R.id.img, R.drawable.match_notice_un)
        } else {
            helper.setImageResource(R.id.img, R.drawable.match_notice)
        }

        // Either of these two state texts hides the state label; any other text is also shown
        // there.
        if (event.stateText == "延迟" || event.stateText == "未开赛") {
            helper.setViewVisibility(R.id.tvState1, View.GONE)
        } else {
            helper.setText(R.id.tvState1, event.stateText)
            helper.setViewVisibility(R.id.tvState1, View.VISIBLE)
        }

    }
}
