/*
 * Shows a team's logo and name in one row. The cast has no is-check, so any other MultiBean throws
 * ClassCastException here.
 */
package com.ralrilin.bhty.ui.match

import com.base.adapter.MyBaseViewHolder
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.PlayerTeamMulti

class PlayerTeamItemView(helper: MyBaseViewHolder, item: MultiBean) {

    init {
        val team = item as PlayerTeamMulti;
        helper.showPlaceholderImage(R.id.ivPteam, team.logo, false, R.drawable.icon_player_default, R.drawable.icon_player_default);
        helper.setText(R.id.tvPteamName, team.name);
    }
}
