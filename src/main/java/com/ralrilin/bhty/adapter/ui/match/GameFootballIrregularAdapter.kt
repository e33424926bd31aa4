/*
 * Binds rows of view type 34 to item_football_irregular, filling in the league, time, status,
 * teams, score and the first index entry. The click handler passes the match ids and frg to
 * MatchNavigator.
 */
package com.ralrilin.bhty.adapter.ui.match

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MatchResult2
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.MatchNavigator

/**
 * Football matches with their first index (handicap, over/under) instead of the plain row, for
 * the "irregular play" view of the league lists; a tap opens the match.
 */
class GameFootballIrregularAdapter(mList: List<MultiBean>, var frg: BaseFragment? = null) : BaseMultiRecyclerAdapter<MultiBean>(mList) {
    init {
        // An item's type is its multiType, and only 34 has a layout here.
        multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {
            override fun getItemType(t: MultiBean): Int = t.multiType
        }
        multiTypeDelegate.registerItemType(34, R.layout.item_football_irregular)
    }

    override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
        // Items must be MatchResult2 or the cast fails.
        val event = (item as MatchResult2).event
        helper.setText(R.id.tvIrregularEvent, event.event_name)
        helper.setText(R.id.tvIrregularTime, event.schedule_date_hi)
        helper.setText(R.id.tvIrregularState, event.status_cn)
        helper.setText(R.id.tvIrregularHome, event.home_team)
        helper.setText(R.id.tvIrregularVisit, event.visiting_team)
        helper.setText(R.id.tvIrregularScore, event.teamScoreRatio)
        val index = event.schedule_index.firstOrNull()
        // With no index the text is set blank, so a recycled row drops its old text; big 2.5,
        // handicap 0.5 and small 2.5 show as "2.5  0.5  2.5".
        helper.setText(R.id.tvIrregularIndex, if (index == null) "" else "${index.big}  ${index.handicap}  ${index.small}")
        helper.setViewClick {
            // frg may be null and is passed on as it is.
            MatchNavigator.toMatchDetail(frg, event.schedule_nm_id, event.sport_name, event.schedule_id)
        }
    }
}
