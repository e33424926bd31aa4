/*
 * Binds a header row in its constructor. It casts the item, logs the event's names and sets two
 * fixed column labels; no event data is displayed.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.JfHistoryTopMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.AppLogger

class JfHistoryItemTop constructor(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    companion object {
        const val viewId = R.layout.jf_history_top
    }

    init {
        val itemMe = item as JfHistoryTopMulti
        val event = itemMe.event
        AppLogger.getLogger().info("JfHistoryItemTop:event_name:${event.event_name} sport_name:${event.sport_name}")
        // These are fixed Chinese labels for the home and visiting columns, in the same
        // home-then-visiting order as JfHistoryItem's team views.
        helper.setText(R.id.tvLabel1, "主队")
        helper.setText(R.id.tvLabel2, "客队")
    }
}
