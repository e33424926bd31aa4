/*
 * Binds one comparison row of a TeamData widget from a small array that holds a title at index 0
 * and the two teams' values at indexes 1 and 2. The same event and sport test used for the team
 * header decides which value goes on the left. Unless the title marks the value as a rate, the
 * pair is rescaled to whole percentages that add up to 100.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.view.View
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.TeamCount33Multi
import com.ralrilin.bhty.widget.TeamData

class TeamCount33Item(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    init {
        val bean = item as TeamCount33Multi
        val b = bean.bean
        val teamData = helper.getView<View>(R.id.teamData1) as TeamData
        teamData.setTitle(b.getString(0))
        var percent1 = 0f
        var percent2 = 0f

        if (bean.eventName == "CBA" || bean.sportName == "足球") {
            percent1 = b.getFloatValue(1)
            percent2 = b.getFloatValue(2)
        } else {
            percent1 = b.getFloatValue(2)
            percent2 = b.getFloatValue(1)
        }
        val n = b.getString(0)
        // Values that are not already rates are scaled to percentages
        if (!n.contains("率")) {
            var dd = (percent1 + percent2)
            // Guards against dividing by zero.
            if (dd == 0f) dd = 1f
            percent1 = percent1 / dd * 100f
            percent2 = percent2 / dd * 100f
            // Truncation can lose a point: values 3 and 5 give 37.5 and 62.5, whose ints 37 and 62
            // sum to 99, so the left side becomes 38.
            val a = percent2.toInt() + percent1.toInt()
            if (a != 0) {
                if (a < 100) {
                    percent1 = (100 - percent2.toInt()).toFloat()
                }
            }
        }

        // The labels are the raw strings, passed in the same order as the percentages above.
        if (bean.eventName == "CBA" || bean.sportName == "足球") {
            teamData.setPercent(
                percent1.toInt(),
                percent2.toInt(),
                b.getString(1),
                b.getString(2)
            )
        } else {
            teamData.setPercent(
                percent1.toInt(),
                percent2.toInt(),
                b.getString(2),
                b.getString(1)
            )
        }
    }

    companion object {
        const val viewId = R.layout.team_count_adapter_item
    }
}
