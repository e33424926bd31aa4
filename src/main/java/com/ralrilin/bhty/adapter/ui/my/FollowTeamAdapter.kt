/*
 * Binds teams to follow_team_item and toggles their follow state over the network; the flag read
 * at bind time picks the call.
 */
package com.ralrilin.bhty.adapter.ui.my

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.lorsalix.apollo.core.Apollo
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.TeamBean
import com.ralrilin.bhty.net.Retrofits

/**
 * Teams in a grid, each with its follow state ("1" followed); a tap follows or unfollows the team
 * and tells the screens that show followed teams.
 */
class FollowTeamAdapter(myList: MutableList<TeamBean>, var frg: BaseFragment) :
    BaseRecyclerAdapter<TeamBean>(R.layout.follow_team_item, myList) {

    override fun convert(helper: MyBaseViewHolder, item: TeamBean) {
        helper.setText(R.id.tvTeamName, item.team_name)
        helper.showDefaultTeamLogo(R.id.imgTeam, item.team_logo)
        // Any value but "1" counts as not followed.
        val followed = item.stateFocus == "1"
        helper.setText(R.id.tvFocus, getString(if (followed) R.string.data_focus_done else R.string.data_focus_add))
        // Grey when followed, red for the add label.
        helper.setTextColor(R.id.tvFocus, if (followed) 0xFF999999.toInt() else 0xFFE60012.toInt())
        helper.setViewClick {
            val api = Retrofits.getApi()
            // On success the bean's flag flips and all rows redraw. UpdateFocusList is then
            // emitted with the team, followed by FocusTeam.
            frg.requestNet(if (followed) api.cancelFocusTeam(item.team_id) else api.focusTeam(item.team_id), {
                item.stateFocus = if (followed) "0" else "1"
                notifyDataSetChanged()
                Apollo.emit("UpdateFocusList", item)
                Apollo.emit("FocusTeam")
            }, true)
        }
    }
}
