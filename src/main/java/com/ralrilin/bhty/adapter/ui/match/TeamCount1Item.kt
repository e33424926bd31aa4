/*
 * Binds a two-team statistics row in a match view holder: it fills the team names and logos, then
 * a home line and a visiting line, each with five numeric values and their total. The event and
 * sport check decides which team sits on which side of the header, while the two lines are always
 * filled from home_info and visiting_info. Both lists in the bean are changed so that index 0
 * holds the team name, which the size check and the name cell depend on. Each line is reset to
 * zero first and is only filled when its list has exactly eight entries.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.BasketBallTeamStatistics
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.TeamCount1Multi
import com.ralrilin.bhty.util.AppLogger

/**
 * All binding happens in init, so each construction rebinds the given holder from the given item.
 */
class TeamCount1Item(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {

    init {
        val bean = item as TeamCount1Multi
        AppLogger.getLogger().info(this.javaClass.toString() + ":event_name:" + bean.bean.schedule_info.event_name + " sport_name:" + bean.bean.schedule_info.sport_name)
        // CBA and football games show the home team on the left
        if (bean.bean.schedule_info.event_name == "CBA" || bean.bean.schedule_info.sport_name == "足球") {
            helper.setText(R.id.tvTeamName2, bean.bean.schedule_info.visiting_team)
            helper.setText(R.id.tvTeamName1, bean.bean.schedule_info.home_team)
            helper.showGlideImage(R.id.iv2, bean.bean.schedule_info.visiting_team_logo)
            helper.showGlideImage(R.id.iv1, bean.bean.schedule_info.home_team_logo)
        } else {
            helper.setText(R.id.tvTeamName1, bean.bean.schedule_info.visiting_team)
            helper.setText(R.id.tvTeamName2, bean.bean.schedule_info.home_team)
            helper.showGlideImage(R.id.iv1, bean.bean.schedule_info.visiting_team_logo)
            helper.showGlideImage(R.id.iv2, bean.bean.schedule_info.home_team_logo)
        }
        val list = ArrayList<Any>()
        // The name is inserted only when index 0 does not already equal it, so binding the same
        // bean again does not stack names, and getOrNull keeps an empty list from throwing.
        if (bean.bean.home_info.getOrNull(0) != bean.bean.schedule_info.home_team)
            bean.bean.home_info.add(0, bean.bean.schedule_info.home_team)
        list.add(bean.bean.home_info)
        if (bean.bean.visiting_info.getOrNull(0) != bean.bean.schedule_info.visiting_team)
            bean.bean.visiting_info.add(0, bean.bean.schedule_info.visiting_team)
        list.add(bean.bean.visiting_info)

        try {
            val home_info = bean.bean.home_info
            // Every cell is set to zero first, so a recycled holder never keeps the previous
            // item's numbers when the list has the wrong length or a read throws.
            helper.setText(R.id.tv_frg11, "0")
            helper.setText(R.id.tv_frg13, "0")

            helper.setText(R.id.tv_frg14, "0")
            helper.setText(R.id.tv_frg15, "0")
            helper.setText(R.id.tv_frg16, "0")
            helper.setText(R.id.tv_frg17, "0")
            helper.setText(R.id.tv_frg18, "0")
            // Eight entries means the inserted name plus seven values; indexes 1 and 2 are not
            // shown, and indexes 3 to 7 fill the five cells.
            if (home_info.size == 8) {
                helper.setText(R.id.tv_frg11, home_info.getString(0))
                helper.setText(R.id.tv_frg13, home_info.getIntValue(3).toString())

                helper.setText(R.id.tv_frg14, home_info.getIntValue(4).toString())
                helper.setText(R.id.tv_frg15, home_info.getIntValue(5).toString())
                helper.setText(R.id.tv_frg16, home_info.getIntValue(6).toString())
                helper.setText(R.id.tv_frg17, home_info.getIntValue(7).toString())
                // The total is the sum of the five shown values; for example, 20, 25, 18, 22 and 0
                // give 85.
                helper.setText(
                    R.id.tv_frg18,
                    (home_info.getIntValue(3) + home_info.getIntValue(4) + home_info.getIntValue(
                        5
                    ) + home_info.getIntValue(6) + home_info.getIntValue(7)).toString()
                )
            }
        } catch (e: Exception) {
            // A failing read keeps the cells already set and the zeros for the rest, and the
            // visiting block still runs.
            e.printStackTrace()
        }
        try {
            val visiting_info = bean.bean.visiting_info
            // The visiting line mirrors the home line, with the name in tv11 and the values and
            // total in tv_frg23 to tv_frg28.
            helper.setText(R.id.tv11, "0")
            helper.setText(R.id.tv_frg23, "0")
            helper.setText(R.id.tv_frg24, "0")
            helper.setText(R.id.tv_frg25, "0")
            helper.setText(R.id.tv_frg26, "0")
            helper.setText(R.id.tv_frg27, "0")
            helper.setText(R.id.tv_frg28, "0")
            if (visiting_info.size == 8) {
                helper.setText(R.id.tv11, visiting_info.getString(0))
                helper.setText(R.id.tv_frg23, visiting_info.getIntValue(3).toString())
                helper.setText(R.id.tv_frg24, visiting_info.getIntValue(4).toString())
                helper.setText(R.id.tv_frg25, visiting_info.getIntValue(5).toString())
                helper.setText(R.id.tv_frg26, visiting_info.getIntValue(6).toString())
                helper.setText(R.id.tv_frg27, visiting_info.getIntValue(7).toString())
                helper.setText(
                    R.id.tv_frg28,
                    (visiting_info.getIntValue(3) + visiting_info.getIntValue(4) + visiting_info.getIntValue(
                        5
                    ) + visiting_info.getIntValue(6) + visiting_info.getIntValue(7)).toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val viewId = R.layout.team_count1_item
    }
}
