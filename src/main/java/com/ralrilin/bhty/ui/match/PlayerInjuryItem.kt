/*
 * Binds an injured or absent player row from a PlayerInjuryMulti: shirt number, name, reason,
 * position text and avatar. icon_player_default is passed for both drawable slots of
 * showPlaceholderImage. Items of any other type leave the row as it was.
 */
package com.ralrilin.bhty.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.PlayerInjuryMulti

class PlayerInjuryItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        if (item is PlayerInjuryMulti) {
            val mLineupBean = item.mLineupBean;
            helper.setText(R.id.mTvInjuryNum, mLineupBean.shirt_number);
            helper.setText(R.id.mTvInjuryName, mLineupBean.name);
            helper.setText(R.id.mTvInjuryType, mLineupBean.reason);
            helper.setText(R.id.mTvInjuryPosition, mLineupBean.position_str);
            helper.showPlaceholderImage(R.id.mIvInjuryAvatar, mLineupBean.logo, false, R.drawable.icon_player_default, R.drawable.icon_player_default);
        }
    }
}
