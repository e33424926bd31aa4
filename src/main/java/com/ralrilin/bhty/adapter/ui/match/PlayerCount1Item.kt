/*
 * Binds a player-count row by casting the item to PlayerCount1Multi, which throws
 * ClassCastException for any other bean; it sets no views and installs no listeners.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.PlayerCount1Multi

class PlayerCount1Item(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    companion object {
        const val viewId = R.layout.player_count_item
    }

    init {
        item as PlayerCount1Multi
    }
}
