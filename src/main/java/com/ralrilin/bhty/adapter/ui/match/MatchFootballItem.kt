/*
 * Binds one football match row, or a date header row, into a recycled list view holder, entirely
 * from the constructor. The bean's event decides the layout: a non-empty title shows only the
 * header, and otherwise the status code picks the score text, colors, status text and blinking
 * dot, and the score arrays show the card badges. Tapping the row navigates to the match. Tapping
 * the collect area toggles a reservation over the network, updates the bean, emits an
 * "AppointmentChange" event, and may remove the row from the adapter.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MatchResult2
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo

/**
 * Has no members beyond its constructor, so building an instance is the whole bind step, and it
 * must run again for every reuse of a holder.
 */
class MatchFootballItem(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment,
    gameAllAdapter: GameAllAdapter
) : Any() {
    companion object {
        /**
         * Layout resource this binder fills; every view id looked up below must exist in it.
         */
        const val viewId: Int = R.layout.match_football_item_1
    }

    init {
        // Smart-casts the item for the rest of the block; any other MultiBean subtype throws
        // ClassCastException here.
        item as MatchResult2
        val type = item.typeName
        val tvNowPoint = helper.view.findViewById<TextView>(R.id.TvMatchNowPoint)
        val ivLiveView: ImageView = helper.view.findViewById(R.id.IvMatchLive)
        val eventBean = item.event
        // Tags the holder with the bound item so the async delete callback below can tell whether
        // the holder was rebound in the meantime.
        helper.view.setTag(R.id.IvMatchCollect, item)
        // An event with a non-empty title is a header row; only its title is shown (the else
        // branch at the end).
        if (eventBean.title.isNullOrEmpty()) {
            helper.setViewVisibility(R.id.mLlTime, View.GONE)
            helper.setViewVisibility(R.id.mLlContent, View.VISIBLE)
            if (eventBean.live_video.isNullOrEmpty()) {
                ivLiveView.visibility = View.GONE
            } else {
                ivLiveView.visibility = View.VISIBLE
            }
            // Null or empty status is written back into the bean as "0"; any other non-numeric
            // status makes the parseInt calls below throw NumberFormatException.
            if (eventBean.status.isNullOrEmpty()) {
                eventBean.status = "0"
            }
            // Status 1 shows "VS" and hides the brief; 2 to 6 and every other value (for example 0
            // or 7) show the brief and teamScoreRatio, differing only in the status text color.
            when (Integer.parseInt(eventBean.status)) {
                1 -> {
                    helper.setViewVisibility(R.id.TvMatchBrief, View.INVISIBLE)
                    helper.setTextColor(R.id.TvMatchStatus, Color.parseColor("#959494"))
                    helper.setText(R.id.TvMatchScore, "VS")
                    helper.setTextColor(R.id.TvMatchScore, Color.parseColor("#7F7F7F"))
                }
                in 2..6 -> {
                    helper.setTextColor(R.id.TvMatchStatus, Color.parseColor("#E60012"))
                    helper.setViewVisibility(R.id.TvMatchBrief, View.VISIBLE)
                    // Brief text joins soccerScore and soccerJq behind two fixed labels, e.g.
                    // soccerScore "1-0" and soccerJq "3-2" give a label, "1-0", three spaces, a
                    // label and "3-2".
                    helper.setText(
                        R.id.TvMatchBrief,
                        "\u534A:" + eventBean.soccerScore + "   \u89D2" + eventBean.soccerJq
                    )
                    helper.setText(R.id.TvMatchScore, eventBean.teamScoreRatio)
                    helper.setTextColor(R.id.TvMatchScore, Color.parseColor("#E60012"))
                }
                else -> {
                    helper.setTextColor(R.id.TvMatchStatus, Color.parseColor("#959494"))
                    helper.setViewVisibility(R.id.TvMatchBrief, View.VISIBLE)
                    helper.setText(
                        R.id.TvMatchBrief,
                        "\u534A:" + eventBean.soccerScore + "   \u89D2" + eventBean.soccerJq
                    )
                    helper.setText(R.id.TvMatchScore, eventBean.teamScoreRatio)
                    helper.setTextColor(R.id.TvMatchScore, Color.parseColor("#E60012"))
                }
            }
            // Status 4 shows true_match_time and starts the blinking alpha animation on the dot;
            // status 0 shows status_cn and hides the dot.
            when (Integer.parseInt(eventBean.status)) {
                in 2..6 -> {
                    helper.setText(R.id.TvMatchStatus, eventBean.true_match_time)
                    helper.setViewVisibility(R.id.TvMatchNowPoint, View.VISIBLE)
                    val animation: AlphaAnimation =
                        AnimationUtils.loadAnimation(mContext, R.anim.alpha) as AlphaAnimation
                    tvNowPoint.startAnimation(animation)
                }
                else -> {
                    helper.setText(R.id.TvMatchStatus, eventBean.status_cn)
                    helper.setViewVisibility(R.id.TvMatchNowPoint, View.GONE)
                }
            }
            // Indices 2 and 3 of the score arrays hold the red and yellow card counts.
            if (eventBean.home_scores_array!!.get(2) != 0) {
                helper.setViewVisibility(R.id.TvMatchLeftRed, View.VISIBLE)
                helper.setText(
                    R.id.TvMatchLeftRed,
                    eventBean.home_scores_array!!.get(2).toString()
                )
            } else {
                helper.setViewVisibility(R.id.TvMatchLeftRed, View.GONE)
            }
            if (eventBean.home_scores_array!!.get(3) != 0) {
                helper.setViewVisibility(R.id.TvMatchLeftYellow, View.VISIBLE)
                helper.setText(
                    R.id.TvMatchLeftYellow,
                    eventBean.home_scores_array!!.get(3).toString()
                )
            } else {
                helper.setViewVisibility(R.id.TvMatchLeftYellow, View.GONE)
            }
            if (eventBean.visiting_scores_array!!.get(2) != 0) {
                helper.setViewVisibility(R.id.TvMatchRightRed, View.VISIBLE)
                helper.setText(
                    R.id.TvMatchRightRed,
                    eventBean.visiting_scores_array!!.get(2).toString()
                )
            } else {
                helper.setViewVisibility(R.id.TvMatchRightRed, View.GONE)
            }
            if (eventBean.visiting_scores_array!!.get(3) != 0) {
                helper.setViewVisibility(R.id.TvMatchRightYellow, View.VISIBLE)
                helper.setText(
                    R.id.TvMatchRightYellow,
                    eventBean.visiting_scores_array!!.get(3).toString()
                )
            } else {
                helper.setViewVisibility(R.id.TvMatchRightYellow, View.GONE)
            }
            helper.setText(R.id.TvMatchName, eventBean.event_name)
            // An unparsable color string throws IllegalArgumentException; an empty one leaves the
            // name in whatever color the view already has.
            if (!eventBean.color.isNullOrEmpty()) {
                helper.setTextColor(R.id.TvMatchName, Color.parseColor(eventBean.color))
            }
            helper.setText(R.id.TvMatchTime, eventBean.schedule_date_hi)
            helper.setText(R.id.TvMatchLeftName, eventBean.home_team)
            helper.setText(R.id.TvMatchRightName, eventBean.visiting_team)
            // The whole row opens the match screen using the event's ids and sport name.
            helper.setViewClick {
                MatchNavigator.navigate(
                    frg,
                    eventBean.schedule_nm_id,
                    eventBean.sport_name,
                    eventBean.schedule_id
                )
            }
            // Only is_reserve 0 counts as not reserved; any other value shows the collected icon.
            if (eventBean.is_reserve == 0) {
                helper.setImageResource(R.id.IvMatchCollect, R.drawable.ic_uncollect)
            } else {
                helper.setImageResource(R.id.IvMatchCollect, R.drawable.ic_collect)
            }
            // For one fixed type label the icon is hidden with INVISIBLE, which keeps its layout
            // space.
            if (type == "\u8D5B\u679C") {
                helper.setViewVisibility(R.id.IvMatchCollect, View.INVISIBLE)
            }
            // When MatchNavigator.isLogin() returns false, the tap does nothing; otherwise the
            // bean's is_reserve chooses between adding and deleting the reservation.
            helper.setViewClick(R.id.rlCollect) {
                if (MatchNavigator.isLogin()) {
                    if (eventBean.is_reserve == 0) {
                        // On success the bean is marked reserved before the event is emitted, so
                        // subscribers receive the updated state.
                        frg.requestNet(
                            Retrofits.apiService().addScheduleappoint(eventBean.schedule_id),
                            { _: String ->
                                eventBean.is_reserve = 1
                                Apollo.emit("AppointmentChange", eventBean)
                                helper.setImageResource(R.id.IvMatchCollect, R.drawable.ic_collect)
                                Unit
                            })
                    } else {
                        // Runs the delete request; on success the bean is marked unreserved before
                        // any view or list change.
                        frg.requestNet(
                            Retrofits.apiService().delScheduleappoint(eventBean.schedule_id),
                            { _: String ->
                                eventBean.is_reserve = 0
                                // The icon is changed only while this holder still shows the row.
                                if (helper.view.getTag(R.id.IvMatchCollect) === item) {
                                    helper.setImageResource(R.id.IvMatchCollect, R.drawable.ic_uncollect)
                                }
                                Apollo.emit("AppointmentChange", eventBean)
                                // For rows with this type label, cancelling also removes the row,
                                // looked up in the list when the response arrives.
                                if (type == "\u9884\u7EA6") {
                                    // Compares by identity rather than equality, so only this
                                    // exact bean is found; -1 means it is already gone and nothing
                                    // is removed.
                                    val pos = gameAllAdapter.data.indexOfFirst { it === item }
                                    if (pos >= 0) gameAllAdapter.remove(pos)
                                    // Redraws the whole list after the removal.
                                    gameAllAdapter.notifyDataSetChanged()
                                }
                                Unit
                            },
                            true)
                    }
                }
            }
        } else {
            // Header rows swap the two containers, because a recycled holder may still show a
            // match row's content.
            helper.setViewVisibility(R.id.mLlTime, View.VISIBLE)
            helper.setViewVisibility(R.id.mLlContent, View.GONE)
            helper.setText(R.id.mTvTime, eventBean.title)
        }
    }
}
