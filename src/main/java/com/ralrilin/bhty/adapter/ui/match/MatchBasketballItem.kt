/*
 * Binds one basketball match row of a multi-type list. MatchBasketballItem does all its work in
 * its constructor: it reads a MatchResultBasketBall event and writes status, per-period scores or
 * odds, handicap, team names and a reserve icon into the holder's views. The item's typeName picks
 * the variant. "赛程" shows odds, "赛果" hides the reserve icon, and "预约" removes the row when a
 * reservation is cancelled. Taps leave through MatchNavigator for the live page and through the
 * fragment's requestNet for reserve changes. Their success callbacks flip the event's is_reserve,
 * redraw the icon and emit "AppointmentChange" through Apollo.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MatchResultBasketBall
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo

/**
 * Has no members beyond its constructor, so creating an instance is the bind itself.
 * gameAllAdapter is read only when a reservation is cancelled in the "预约" list.
 */
class MatchBasketballItem(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment,
    gameAllAdapter: GameAllAdapter
) {

    init {
        // The adapter must pass only MatchResultBasketBall items here; any other MultiBean makes
        // this cast throw.
        val itemData = item as MatchResultBasketBall
        val typeName = itemData.typeName

        val ivMatchLive: ImageView = helper.view.findViewById(R.id.IvMatchLive)
        val event = itemData.event
        //直播地址是空的时候 不显示直播按钮
        if (event.live_video.isNullOrEmpty()) {
            ivMatchLive.visibility = View.GONE
        } else {
            ivMatchLive.visibility = View.VISIBLE
        }
        // Everything from here to the end of init, including names, both click handlers and the
        // reserve icon, is bound only when status is non-empty. Otherwise the holder keeps
        // whatever it showed before.
        if (!event.status.isNullOrEmpty()) {
            val status = event.status!!.toInt()
            // Status 2 through 9 shows the running match_time in red with both totals. Status 10
            // shows status_cn in grey with both totals. Any other value, such as 0, 1 or 11, shows
            // status_cn in grey and hides the totals while keeping their space.
            when (status) {
                in 2..9 -> {
                    helper.setTextColor(R.id.TvMatchBasketTime, Color.parseColor("#E60012"))
                    helper.setText(R.id.TvMatchBasketTime, event.match_time)
                    helper.setViewVisibility(R.id.TvMatchBasketHomeScore, View.VISIBLE)
                    helper.setText(R.id.TvMatchBasketHomeScore, event.home_score)
                    helper.setViewVisibility(R.id.TvMatchBasketVisitScore, View.VISIBLE)
                    helper.setText(R.id.TvMatchBasketVisitScore, event.visiting_score)
                }
                10 -> {
                    helper.setTextColor(R.id.TvMatchBasketTime, Color.parseColor("#858585"))
                    helper.setText(R.id.TvMatchBasketTime, event.status_cn)
                    helper.setViewVisibility(R.id.TvMatchBasketHomeScore, View.VISIBLE)
                    helper.setText(R.id.TvMatchBasketHomeScore, event.home_score)
                    helper.setViewVisibility(R.id.TvMatchBasketVisitScore, View.VISIBLE)
                    helper.setText(R.id.TvMatchBasketVisitScore, event.visiting_score)
                }

                else -> {
                    helper.setTextColor(R.id.TvMatchBasketTime, Color.parseColor("#858585"))
                    helper.setText(R.id.TvMatchBasketTime, event.status_cn)
                    helper.setViewVisibility(R.id.TvMatchBasketHomeScore, View.INVISIBLE)
                    helper.setViewVisibility(R.id.TvMatchBasketVisitScore, View.INVISIBLE)

                }
            }
            // The score fields are bracketed comma lists. For example, "[12,20,18,25,0]" splits
            // into "[12", "20", "18", "25", "0]", so the first and last parts still carry a
            // bracket.
            val homeScores = event.home_scores.split(",")
            val awayScores = event.visiting_scores.split(",")
            // With exactly five parts the periods start at part 0. Any other count starts at part
            // 2 and reads parts 2 to 6, so such a list needs at least seven parts.
            val index = if (homeScores.size == 5) 0 else 2
            // A zero first period may arrive as "0" or "[0". A non-zero one is shown with its "["
            // stripped, e.g. "[12" shows 12. INVISIBLE hides it but keeps its layout space.
            if (homeScores[index] == "0" || homeScores[index] == "[0") {
                helper.setViewVisibility(R.id.TvMatchBasketHome_1, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketHome_1, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketHome_1, homeScores[index].replace("[", ""))
            }
            // The middle periods carry no brackets, so only a plain "0" hides them.
            if (homeScores[index + 1] == "0") {
                helper.setViewVisibility(R.id.TvMatchBasketHome_2, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketHome_2, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketHome_2, homeScores[index + 1])
            }
            if (homeScores[index + 2] == "0") {
                helper.setViewVisibility(R.id.TvMatchBasketHome_3, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketHome_3, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketHome_3, homeScores[index + 2])
            }
            if (homeScores[index + 3] == "0") {
                helper.setViewVisibility(R.id.TvMatchBasketHome_4, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketHome_4, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketHome_4, homeScores[index + 3])
            }
            // The fifth part still holds the closing bracket: "0]" hides the slot, and e.g. "31]"
            // is shown as 31.
            if (homeScores[index + 4] == "0]") {
                helper.setViewVisibility(R.id.TvMatchBasketHome_5, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketHome_5, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketHome_5, homeScores[index + 4].replace("]", ""))

            }

            // The visiting row reuses the index derived from the home list's size, so awayScores
            // must have at least as many parts as homeScores.
            if (awayScores[index] == "0" || awayScores[index] == "[0") {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_1, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_1, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketVisit_1, awayScores[index].replace("[", ""))
            }
            if (awayScores[index + 1] == "0") {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_2, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_2, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketVisit_2, awayScores[index + 1])
            }
            if (awayScores[index + 2] == "0") {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_3, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_3, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketVisit_3, awayScores[index + 2])
            }
            if (awayScores[index + 3] == "0") {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_4, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_4, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketVisit_4, awayScores[index + 3])
            }
            if (awayScores[index + 4] == "0]") {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_5, View.INVISIBLE)
            } else {
                helper.setViewVisibility(R.id.TvMatchBasketVisit_5, View.VISIBLE)
                helper.setText(R.id.TvMatchBasketVisit_5, awayScores[index + 4].replace("]", ""))

            }

            helper.setText(R.id.TvMatchBasketName, event.event_name)
            helper.setText(R.id.TvMatchTime, event.schedule_date_hi)
            helper.setText(R.id.TVMatchBasketHomeName, event.home_team)
            helper.setText(R.id.TVMatchBasketVisitName, event.visiting_team)
            // Tapping anywhere on the row opens the live page for this schedule.
            helper.setViewClick {
                MatchNavigator.openLive(
                    frg,
                    event.schedule_nm_id,
                    event.sport_name,
                    event.schedule_id
                )
            }
            // Only is_reserve 0 counts as not reserved; any other value shows the collected icon.
            if (event.is_reserve == 0) {
                helper.setImageResource(R.id.IvMatchCollect, R.drawable.ic_uncollect)
            } else {
                helper.setImageResource(R.id.IvMatchCollect, R.drawable.ic_collect)
            }
            // In the "赛果" list the reserve icon is hidden but keeps its space; its click handler
            // below is still attached.
            if (typeName=="赛果") {
                helper.setViewVisibility(R.id.IvMatchCollect, View.INVISIBLE)
            }
            // In the "赛程" list with at least three odds entries, this block runs after the score
            // binding and overrides it. Slots 1 to 3 of each row show odds, and slots 4, 5 and
            // both totals are removed from the layout.
            if (typeName=="赛程" && event.schedule_index.size > 2) {
                helper.setViewVisibility(R.id.TvMatchBasketHome_4, View.GONE)
                helper.setViewVisibility(R.id.TvMatchBasketVisit_4, View.GONE)
                helper.setViewVisibility(R.id.TvMatchBasketHome_5, View.GONE)
                helper.setViewVisibility(R.id.TvMatchBasketVisit_5, View.GONE)
                helper.setViewVisibility(R.id.TvMatchBasketHome_1, View.VISIBLE)
                helper.setViewVisibility(R.id.TvMatchBasketVisit_1, View.VISIBLE)
                helper.setViewVisibility(R.id.TvMatchBasketHome_2, View.VISIBLE)
                helper.setViewVisibility(R.id.TvMatchBasketVisit_2, View.VISIBLE)
                helper.setViewVisibility(R.id.TvMatchBasketHome_3, View.VISIBLE)
                helper.setViewVisibility(R.id.TvMatchBasketVisit_3, View.VISIBLE)
                helper.setViewVisibility(R.id.TvMatchBasketHomeScore, View.GONE)
                helper.setViewVisibility(R.id.TvMatchBasketVisitScore, View.GONE)

                // The home row takes big, handicap and small from entry 0, and the visiting row
                // takes them from entry 2. Entry 1 is not read.
                helper.setText(R.id.TvMatchBasketHome_1, event.schedule_index[0].big)
                helper.setText(R.id.TvMatchBasketHome_2, event.schedule_index[0].handicap)
                helper.setTextColor(R.id.TvMatchBasketHome_2, Color.parseColor("#FFA03B"))

                helper.setText(R.id.TvMatchBasketHome_3, event.schedule_index[0].small)

                helper.setText(R.id.TvMatchBasketVisit_1, event.schedule_index[2].big)
                helper.setText(R.id.TvMatchBasketVisit_2, event.schedule_index[2].handicap)
                helper.setTextColor(R.id.TvMatchBasketVisit_2, Color.parseColor("#FFA03B"))

                helper.setText(R.id.TvMatchBasketVisit_3, event.schedule_index[2].small)
            }


            // A handicap of "0" hides both index labels. Any other value, including null or empty,
            // goes to the position check.
            if (event.handicap == "0" && !event.handicap.isNullOrEmpty()) {
                helper.setViewVisibility(R.id.TvMatchBasketHomeIndex, View.INVISIBLE)
                helper.setViewVisibility(R.id.TvMatchBasketVisitIndex, View.INVISIBLE)
            } else {
                // Position "0" puts the handicap beside the home team and "1" beside the visiting
                // team. Any other value leaves both labels as the recycled view had them.
                when (event.handicap_position) {
                    "0" -> {
                        helper.setViewVisibility(R.id.TvMatchBasketHomeIndex, View.VISIBLE)
                        helper.setViewVisibility(R.id.TvMatchBasketVisitIndex, View.INVISIBLE)

                        helper.setText(R.id.TvMatchBasketHomeIndex, event.handicap)
                    }

                    "1" -> {
                        helper.setViewVisibility(R.id.TvMatchBasketHomeIndex, View.INVISIBLE)
                        helper.setViewVisibility(R.id.TvMatchBasketVisitIndex, View.VISIBLE)

                        helper.setText(R.id.TvMatchBasketVisitIndex, event.handicap)

                    }
                    else -> {

                    }
                }
            }
            // Taps do nothing unless MatchNavigator reports a logged-in user. is_reserve is read
            // at tap time, so after a successful call the next tap sends the opposite request.
            helper.setViewClick(R.id.IvMatchCollect) {
                if (MatchNavigator.isLogin()) {
                    if (event.is_reserve == 0) {
                        // The event, the icon and listeners change only in the success callback,
                        // so a failed request leaves the row as it was.
                        frg.requestNet(
                            Retrofits.service().addScheduleappoint(event.schedule_id),
                            {
                                // Mutating the shared event keeps later binds of this bean
                                // consistent, and the emitted event lets other screens refresh
                                // their reserve state.
                                event.set_reserve(1)
                                Apollo.emit("AppointmentChange", event)
                                helper.setImageResource(R.id.IvMatchCollect, R.drawable.ic_collect)
                            }
                        )
                    } else {
                        frg.requestNet(
                            Retrofits.service().delScheduleappoint(event.schedule_id),
                            {
                                event.set_reserve(0)
                                helper.setImageResource(R.id.IvMatchCollect, R.drawable.ic_uncollect)
                                Apollo.emit("AppointmentChange", event)
                                // In the appointment list, cancelling drops the row, looked up in
                                // the list when the callback runs.
                                if (typeName == "预约"){
                                    // The === check matches this exact bean, not an equal copy.
                                    // When the row is no longer in the list, pos is -1 and nothing
                                    // is removed.
                                    val pos = gameAllAdapter.data.indexOfFirst { it === item }
                                    if (pos >= 0) gameAllAdapter.remove(pos)
                                    gameAllAdapter.notifyDataSetChanged()
                                }
                            },
                            true
                        )
                    }

                }
            }
        }
    }

    companion object {
        /**
         * The layout resource the adapter inflates for this row type, whose view ids the init
         * block looks up.
         */
        const val viewId = R.layout.item_basketball
    }
}
