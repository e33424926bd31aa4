/*
 * Binds each EventBean to a history list row by showing its event name. A tap hands the event's
 * id, name, sport id, sport name and has_news flag, with the fragment frg, to
 * MatchNavigator.navigate.
 */
package com.ralrilin.bhty.adapter.ui.search

import android.annotation.SuppressLint
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.util.MatchNavigator

/**
 * The type His adapter.
 */
class HisAdapter(myList: MutableList<EventBean>,
                 /**
                  * 传递当前fragment
                  */
                 var frg: BaseFragment) : BaseRecyclerAdapter<EventBean>(R.layout.home_data_his_item, myList) {

    /**
     * convert
     *
     * @param helper viewholder
     * @param bean   列表项数据
     */
    @SuppressLint("SetTextI18n")
    protected override fun convert(helper: MyBaseViewHolder, bean: EventBean?) {
        // A null bean binds nothing, so neither the text nor the click action of this row is set.
        if (bean != null) {
            helper.setText(R.id.tv_matches, bean.event_name)
            // The listener captures this bean, so each tap navigates with the data bound in this
            // call.
            ViewUtils.setViewClick(helper.view) {
                MatchNavigator.navigate(
                    frg,
                    bean.event_id,
                    bean.event_name,
                    bean.sport_id,
                    bean.sport_name,
                    bean.has_news
                )
            }
        }
    }
}
