/*
 * Fills one past-match row of an analysis list from an AnalyzeStyle2Multi: date, event name, both
 * teams and the score. The score cell's rounded background is then coloured from the point of view
 * of the item's firstTeam.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.graphics.Color
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.AnalyzeStyle2Multi
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.AppLogger

class AnalyzeStyle2Item(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {
    companion object{
        const val viewId = R.layout.analyze_style1_item_item
    }

    init {
        // The cast throws ClassCastException when the holder is bound with any other MultiBean
        // subtype.
        var item = item as AnalyzeStyle2Multi
        var event = item.event
        helper!!.setText(R.id.team_count_adapter_item_tag1, event.schedule_date)
        helper!!.setText(R.id.team_count_adapter_item_tag2, event.event_name)
        helper!!.setText(R.id.team_count_adapter_item_tag3, event.home_team)
        helper!!.setText(R.id.team_count_adapter_item_tag4, event.home_score + "-" + event.visiting_score)
        helper!!.setText(R.id.team_count_adapter_item_tag5, event.visiting_team)
        AppLogger.getLogger().info("firstTeam:" + item.firstTeam)
        // When firstTeam matches neither team name, the else branch is taken and firstTeam is
        // treated as the visiting side. For example, with home "2", visiting "1" and firstTeam
        // equal to home_team, compareValues(2, 1) is 1, so the first colour is used.
        if (event.home_team == item.firstTeam) {
            // Scores are compared as numbers (one that is not a number counts as lowest). A tie
            // gives the same colour as a higher score.
            if (compareValues(event.home_score.toIntOrNull(), event.visiting_score.toIntOrNull()) >= 0) {
                helper!!.setRoundColor(R.id.team_count_adapter_item_tag4, Color.WHITE, 0xFFF12B2B.toInt())
            } else {
                helper!!.setRoundColor(R.id.team_count_adapter_item_tag4, Color.WHITE, 0xFF49C867.toInt())
            }
        } else {
            // The same test with the sides swapped. For example, with home "3", visiting "3" and
            // firstTeam as the visitor, the result is 0, so the first colour is used.
            if (compareValues(event.visiting_score.toIntOrNull(), event.home_score.toIntOrNull()) >= 0) {
                helper!!.setRoundColor(R.id.team_count_adapter_item_tag4, Color.WHITE, 0xFFF12B2B.toInt())
            } else {
                helper!!.setRoundColor(R.id.team_count_adapter_item_tag4, Color.WHITE, 0xFF49C867.toInt())
            }
        }
    }
}
