/*
 * Binds one past-match row in its constructor: date, event name, both teams and the score. It then
 * picks a score tint from how the match went for itemMe.firstTeam.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.JfHistoryMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.AppLogger

class JfHistoryItem constructor(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    companion object {
        const val viewId = R.layout.jf_history
    }

    init {
        val itemMe = item as JfHistoryMulti
        val event = itemMe.event

        helper.setText(R.id.tvJfDate, event.schedule_date)
        helper.setText(R.id.tvName, event.event_name)
        AppLogger.getLogger().info("$javaClass:event_name:${event.event_name} sport_name:${event.sport_name}")

        helper.setText(R.id.tvJfHomeTeam, event.home_team)
        // The scores are joined as text, so "2" and "1" give "2-1".
        helper.setText(R.id.tvScore, "${event.home_score}-${event.visiting_score}")
        helper.setText(R.id.tvJfVisitingTeam, event.visiting_team)

        AppLogger.getLogger().info("firstTeam:${itemMe.firstTeam}")
        try {
            // A firstTeam equal to home_team is judged from the home side; any other value is
            // judged from the visiting side.
            if(event.home_team == itemMe.firstTeam){
                // A win or draw gets 0xFFF12B2B and a loss gets 0xFF49C867. As home, 1-1 gives
                // 0xFFF12B2B and 0-1 gives 0xFF49C867.
                if (event.home_score.toInt() >= event.visiting_score.toInt()) {
                    helper.setRoundColor(R.id.tvScore, 0xFFFFFFFF.toInt(), 0xFFF12B2B.toInt())
                } else {
                    helper.setRoundColor(R.id.tvScore, 0xFFFFFFFF.toInt(), 0xFF49C867.toInt())
                }
            }else{
                if (event.visiting_score.toInt() >= event.home_score.toInt()) {
                    helper.setRoundColor(R.id.tvScore, 0xFFFFFFFF.toInt(), 0xFFF12B2B.toInt())
                } else {
                    helper.setRoundColor(R.id.tvScore, 0xFFFFFFFF.toInt(), 0xFF49C867.toInt())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            helper.setRoundColor(R.id.tvScore, 0xFFFFFFFF.toInt(), 0xFF49C867.toInt())
        }
    }
}
