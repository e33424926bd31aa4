/*
 * Binds the substitutes block of a match: both team names and logos, then two vertical lists built
 * from home_alternate and away_alternate through PlayerAlterItem adapters. Each bind gives both
 * RecyclerViews a new layout manager and a new adapter, so the lists show the item just bound. The
 * logos use the player default drawable for both of their drawable slots.
 */
package com.ralrilin.bhty.ui.match

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.PlayerAlterMulti

class PlayerRvAlterItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        if (item is PlayerAlterMulti) {
            val rvHome = helper.view.findViewById<RecyclerView>(R.id.rv_home);
            val rvAway = helper.view.findViewById<RecyclerView>(R.id.rv_away);
            val playerAlterMulti = item as PlayerAlterMulti;
            helper.setText(R.id.mTvHomeTeamName, playerAlterMulti.homeName);
            helper.setText(R.id.mTvAwayTeamName, playerAlterMulti.awayName);
            helper.showPlaceholderImage(R.id.mIvHomeTeamLogo, playerAlterMulti.homeImage, false, R.drawable.icon_player_default, R.drawable.icon_player_default);
            helper.showPlaceholderImage(R.id.mIvAwayTeamLogo, playerAlterMulti.visitImage, false, R.drawable.icon_player_default, R.drawable.icon_player_default);

            // The layout managers take mContext as their context, while the adapters are handed
            // the fragment.
            rvHome.layoutManager = LinearLayoutManager(mContext);
            rvHome.adapter = PlayerAlterItem(playerAlterMulti.home_alternate, frg);
            rvAway.layoutManager = LinearLayoutManager(mContext);
            rvAway.adapter = PlayerAlterItem(playerAlterMulti.away_alternate, frg);
        }
    }
}
